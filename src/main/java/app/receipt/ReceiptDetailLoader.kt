/*
 * Fetches one receipt's detail through the view model's repository and folds the result into the
 * view model's state, also sending an analytics event when a receipt arrives.
 */
package app.receipt

import app.analytics.events.GoToReceiptDetailEvent
import app.data2.OperationResult
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.main.receiptdetail.ReceiptDetailViewModel

/**
 * Helps in loading receipt detail data
 */
class ReceiptDetailLoader(
    private val viewModel: ReceiptDetailViewModel,
    private val receiptId: String,
    private val storeId: String,
) {
    suspend fun loadReceiptDetail() {
        val result = viewModel.receiptsRepository.fetchReceiptDetail(receiptId, storeId)
        // A Success carrying data sets receiptDetail and clears both flags, Failure or Empty
        // leaves receiptDetail null with isError true, and Loading sets only isLoading.
        viewModel.viewState.update { previous ->
            val receipt = (result as? OperationResult.Success)?.data
            if (receipt != null) {
                viewModel.service.send(GoToReceiptDetailEvent(receipt))
            }
            previous.copy(
                receiptDetail = receipt,
                isLoading = result is OperationResult.Loading,
                isError = result is OperationResult.Failure || result is OperationResult.Empty,
            )
        }
    }
}
