/*
 * Maps a receipt list item to its receiptId, which serves as the lazy list key for that row.
 */
package app.receiptlist2

import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem

class ReceiptIdSelector : Function1<ReceiptListItem, Any> {
    companion object {
        val instance = ReceiptIdSelector()
    }
    override fun invoke(item: ReceiptListItem): Any {
        return item.receiptId
    }
}
