package app.receiptlist.events

import nz.co.ixletro.clickcollect.common.analytics.AnalyticsEvent
import nz.co.ixletro.clickcollect.common.analytics.model.EventSource

/**
 * Sent when the receipts list loads with no receipts. Nothing is tapped, so there is no action or
 * component type.
 */
class EmptyReceiptListEvent : AnalyticsEvent() {
    override val actionType: ActionType?
        get() = null
    override val componentType: ComponentType?
        get() = null
    override val eventName: String
        get() = "receipts_empty"
    override val eventSource: EventSource get() = EventSource.InStoreReceipts
}
