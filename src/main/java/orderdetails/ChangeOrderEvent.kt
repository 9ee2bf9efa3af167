/*
 * Marks a button tap on order details as the analytics event change_order; the properties are
 * fixed getters, so any instance yields the same values.
 */
package orderdetails

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class ChangeOrderEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button
    override val eventSource: EventSource
        get() = EventSource.OrderDetails
    override val eventName: String
        get() = "change_order"
}
