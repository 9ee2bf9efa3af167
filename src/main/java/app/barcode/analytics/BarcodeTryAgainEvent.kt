/*
 * Reports a tap on the scanner's try-again button as an analytics event whose fields are all fixed
 * values.
 */
package app.barcode.analytics

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for tapping the try again button.
 */
class BarcodeTryAgainEvent : AnalyticsEvent() {
    override val eventName: String get() = "barcode_try_again"

    override val eventSource: EventSource get() = EventSource.BarcodeScanner

    override val actionType: ActionType get() = ActionType.Tap

    /**
     * No contextData override, so the base context is sent unchanged.
     */
    override val componentType: ComponentType get() = ComponentType.Button
}
