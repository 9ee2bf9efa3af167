/*
 * Marks an icon tap as the analytics event change_order_tutorial_close, tagged through context
 * data rather than an eventSource override.
 */
package orderdetails

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class ChangeOrderTutorialCloseEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Icon

    /**
     * Takes the object the base getter returns, puts ChangeOrder = order_details into it and
     * returns that same object.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(
                key = ContextDataKey.ChangeOrder,
                value = "order_details"
            )
        }

    override val eventName: String
        get() = "change_order_tutorial_close"
}
