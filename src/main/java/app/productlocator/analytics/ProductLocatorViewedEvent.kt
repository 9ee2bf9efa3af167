/*
 * A fixed analytics event for the product locator being shown; it is a single object because it
 * carries no per-event data.
 */
package app.productlocator.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Sent each time the product locator is shown.
 */
object ProductLocatorViewedEvent : AnalyticsEvent() {

    override val eventName: String get() = "product_locator_viewed"

    override val eventSource: EventSource get() = EventSource.ProductLocator

    /**
     * No component or action applies, since nothing is tapped.
     */
    override val componentType: ComponentType? get() = null

    override val actionType: ActionType? get() = null
}
