/*
 * Marks a button tap on order details as the analytics event cancel_order_confirm; all four
 * overrides are constant getters, so every instance reports the same values.
 */
package orderdetails

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class CancelOrderConfirmEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button
    override val eventSource: EventSource
        get() = EventSource.OrderDetails
    override val eventName: String
        get() = "cancel_order_confirm"
}
