/*
 * Feeds every receipt stream value into a ReceiptEventEmitter bound to this view model.
 */
package app.receiptlist2

import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel

suspend fun ReceiptListViewModel.collectReceiptEvents() {
    receiptsRepository.getReceiptStream()
        .collect(ReceiptEventEmitter(this))
}
