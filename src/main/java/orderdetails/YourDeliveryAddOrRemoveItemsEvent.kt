/*
 * Marks a button tap as the analytics event yourdelivery_add_or_remove_items, tagged through
 * context data rather than an eventSource override.
 */
package orderdetails

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey

class YourDeliveryAddOrRemoveItemsEvent : AnalyticsEvent() {
    override val actionType: ActionType
        get() = ActionType.Tap
    override val componentType: ComponentType
        get() = ComponentType.Button

    /**
     * Puts ChangeOrder = order_details into the object the base getter returns, then returns that
     * same object.
     */
    override val contextData: ContextData
        get() = super.contextData.apply {
            put(
                key = ContextDataKey.ChangeOrder,
                value = "order_details"
            )
        }

    override val eventName: String
        get() = "yourdelivery_add_or_remove_items"
}
