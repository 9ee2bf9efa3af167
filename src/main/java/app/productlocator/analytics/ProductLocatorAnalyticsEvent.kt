/*
 * A fixed analytics event for tapping a product locator result; every property is a constant
 * getter.
 */
package app.productlocator.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * A product's details opened from the product locator's results.
 */
class ProductLocatorAnalyticsEvent : AnalyticsEvent() {

    override val eventName: String get() = "view_product_details"

    override val eventSource: EventSource get() = EventSource.ProductLocator

    /**
     * Reported as a tap on a list item.
     */
    override val componentType: ComponentType? get() = ComponentType.ListItem

    override val actionType: ActionType? get() = ActionType.Tap
}
