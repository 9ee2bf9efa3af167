package app.barcode.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for tapping the try again button.
 */
class BarcodeTryAgainEvent : AnalyticsEvent() {
    /**
     * No contextData override; only the base context data goes with this button tap.
     */
    override fun eventName(): String = "barcode_try_again"

    override fun eventSource(): EventSource = EventSource.BarcodeScanner

    override fun actionType(): ActionType = ActionType.Tap

    override fun componentType(): ComponentType = ComponentType.Button
}
