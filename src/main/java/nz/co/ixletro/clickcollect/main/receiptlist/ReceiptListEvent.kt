/*
 * Defines the closed set of receipt-list actions that pass through the view model's channel and
 * are matched in ReceiptListActivity's handlers.
 */
package nz.co.ixletro.clickcollect.main.receiptlist

import events.Event

sealed class ReceiptListEvent : Event {
    object Close : ReceiptListEvent()
    data class GoToReceiptDetail(val cardId: String, val receiptId: String) : ReceiptListEvent()
    object GoToBelvoRo : ReceiptListEvent()
    object DismissBanner : ReceiptListEvent()
    object ShowInfo : ReceiptListEvent()
}
