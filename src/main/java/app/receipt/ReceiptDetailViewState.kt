/*
 * Holds the receipt detail screen's state; the defaults mean nothing loaded and no error.
 */
package app.receipt

import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel

data class ReceiptDetailViewState(
    val receiptDetail: ReceiptDetailModel? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
)
