/*
 * Marks a button tap on order details as the analytics event yourdelivery_terms_and_conditions;
 * each property is a constant getter, so instances carry no state.
 */
package orderdetails

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

class YourDeliveryTermsAndConditionsEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button
    override val eventSource: EventSource
        get() = EventSource.OrderDetails
    override val eventName: String
        get() = "yourdelivery_terms_and_conditions"
}
