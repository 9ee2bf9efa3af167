package app.barcode.analytics

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Barcode scanner event for a scanned item.
 *
 * @param articleId Product article ID
 * @param barcode Scanned barcode value
 */
class ScanItemEvent(val articleId: String, val barcode: String) : AnalyticsEvent() {
    override fun eventName(): String = "scan_item"

    override fun eventSource(): EventSource = EventSource.BarcodeScanner

    /**
     * No action or component type is reported, only the scan result.
     */
    override fun actionType(): ActionType? = null

    override fun componentType(): ComponentType? = null

    /**
     * Both article ID and barcode are added on top of the base context data.
     */
    override fun contextData(): ContextData =
        super.contextData().also {
            it[ContextDataKey.ArticleId] = articleId
            it[ContextDataKey.Barcode] = barcode
        }
}
