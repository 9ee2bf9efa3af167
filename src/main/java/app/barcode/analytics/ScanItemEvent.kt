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
    override val eventName: String get() = "scan_item"

    override val eventSource: EventSource get() = EventSource.BarcodeScanner

    /**
     * No action or component type is reported, only the scan result.
     */
    override val actionType: ActionType? get() = null

    override val componentType: ComponentType? get() = null

    /**
     * Both article ID and barcode are added on top of the base context data.
     */
    override val contextData: ContextData get() =
        super.contextData.also {
            it.put(ContextDataKey.ArticleId, articleId)
            it.put(ContextDataKey.Barcode, barcode)
        }
}
