/*
 * Marks a button tap on order details for analytics under the name tap feedback; the getters are
 * constant, so instances hold no state.
 */
package orderdetails

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class TapFeedbackEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button
    override val eventSource: EventSource
        get() = EventSource.OrderDetails
    override val eventName: String
        get() = "tap feedback"
}
