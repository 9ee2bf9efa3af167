/*
 * Records a status-code error as an event with no action or component type, tagged with the
 * caller's event source and the numeric error code.
 */
package app.analytics.events2

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class StatusCodeErrorEvent(
    val errorCode: Int,
    override val eventSource: EventSource,
) : AnalyticsEvent() {

    override val eventName: String
        get() = "status_code_error"

    override val actionType: ActionType?
        get() = null

    override val componentType: ComponentType?
        get() = null

    /**
     * The code goes in as the raw Int under ErrorCode, so a 404 passed in is sent as 404.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(ContextDataKey.ErrorCode, errorCode)
        }
}
