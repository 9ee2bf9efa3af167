/*
 * Marks a button tap as the analytics event yourpickup_cancel_order; its source is left to the
 * base class and it is tagged through context data.
 */
package orderdetails

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class YourPickupCancelOrderEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button

    /**
     * Adds ChangeOrder = order_details to the object the base getter returns and returns that same
     * object.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(
                key = ContextDataKey.ChangeOrder,
                value = "order_details"
            )
        }

    override val eventName: String
        get() = "yourpickup_cancel_order"
}
