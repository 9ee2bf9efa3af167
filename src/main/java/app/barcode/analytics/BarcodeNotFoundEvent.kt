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
    override fun eventName(): String = "barcode_not_found"

    override fun eventSource(): EventSource = EventSource.BarcodeScanner

    /**
     * No action or component type is reported for this event.
     */
    override fun actionType(): ActionType? = null

    override fun componentType(): ComponentType? = null

    /**
     * Adds the barcode to the base context data instead of replacing it.
     */
    override fun contextData(): ContextData = super.contextData().also { it[ContextDataKey.Barcode] = barcode }
}
