/*
 * Extension that forwards a receipt list event to this view model's event channel.
 */
package app.receiptlist2

import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListEvent
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel

suspend fun ReceiptListViewModel.dispatchReceiptEvent(receipt: ReceiptListEvent) {
    eventChannel.send(receipt)
}
