/*
 * Analytics event sent when a receipt list item is tapped, tagged with the in-store receipts
 * source. It adds the receipt's date, line quantity, total amount and store to the base context
 * data before the event is sent.
 */
package app.analytics.events

import analytics2.ContextData
import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.ContextDataKey
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel

class GoToReceiptDetailEvent(private val receiptDetailModel: ReceiptDetailModel) : AnalyticsEvent() {

    override val actionType: ActionType
        get() = ActionType.Tap

    override val componentType: ComponentType
        get() = ComponentType.ListItem

    /**
     * Each read starts from the base class context data and adds four receipt keys; the date goes
     * in as its toString text, and the other three values go in as the model holds them.
     */
    override val contextData: ContextData get() {
        return super.contextData.apply {
            put(ContextDataKey.ReceiptDate, receiptDetailModel.receiptDate.toString())
            put(ContextDataKey.ReceiptLines, receiptDetailModel.receiptDetails.subtotalDetails.qty)
            put(ContextDataKey.TotalPrice, receiptDetailModel.receiptDetails.totalDetails.amount)
            put(ContextDataKey.StoreId, receiptDetailModel.receiptDetails.headerDetails.store)
        }
    }

    override val eventName: String
        get() = "go_to_receipt_detail"

    override val eventSource: EventSource get() = EventSource.InStoreReceipts
}
