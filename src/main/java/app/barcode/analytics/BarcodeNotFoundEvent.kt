package app.barcode.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for a barcode that was not found.
 *
 * @param barcode Scanned barcode value
 */
class BarcodeNotFoundEvent(val barcode: String) : AnalyticsEvent() {
    override val eventName: String get() = "barcode_not_found"

    override val eventSource: EventSource get() = EventSource.BarcodeScanner

    /**
     * No action or component type is reported for this event.
     */
    override val actionType: ActionType? get() = null

    override val componentType: ComponentType? get() = null

    /**
     * Adds the barcode to the base context data instead of replacing it.
     */
    override val contextData: ContextData get() = super.contextData.also { it.put(ContextDataKey.Barcode, barcode) }
}
