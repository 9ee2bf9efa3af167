/*
 * Builds the customer logout analytics event, with event source, action type and component type
 * all given by the caller. Its context data adds the interaction source's value to the inherited
 * values. It also adds the fixed page name, under both the page name and page type keys.
 */
package app.analytics.events2

import analytics2.ContextData

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.analytics.model.InteractionSource

class CustomerLogoutEvent(
    private val interactionSource: InteractionSource,
    override val eventSource: EventSource?,
    override val actionType: ActionType?,
    override val componentType: ComponentType?
) : AnalyticsEvent() {

    private val pageName = "more"

    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.InteractionSource, interactionSource.value)
            pageName?.run {
                put(ContextDataKey.PageName, pageName!!)
                put(ContextDataKey.PageType, pageName!!)
            }
        }

    override val eventName: String
        get() = "customer_logout"
}
