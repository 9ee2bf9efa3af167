/*
 * Fetches receipts and the receipt print preference through ApiService, wrapping every call in
 * safeApiCall. Detail and list results are turned into OperationResult, while the preference calls
 * return the ApiResponse as is. A successful preference update is also pushed into a lazily
 * created shared flow that getReceiptStream exposes.
 */
package app.data2

import kotlinx.coroutines.flow.MutableSharedFlow
import network.ApiResponse
import network.ApiService
import network.safeApiCall
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceId
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceRequest
import nz.co.ixletro.clickcollect.common.exceptions.HttpResponseException
import app.receipt2.ProgressStyle

class ReceiptRepositoryImpl(
    private val receiptService: ApiService
) : ReceiptRepository {
    
    /**
     * Shared by sendReceipt and receiptFlowLazy, so the stream handed out is the one written to.
     * With no replay, collectors that join late miss styles emitted earlier.
     */
    private val receiptCacheLazy = lazy { MutableSharedFlow<ProgressStyle>() }
    private val receiptFlowLazy = lazy { receiptCacheLazy.value }
    
    override suspend fun fetchReceiptDetail(orderSeq: String, receiptSeq: String): OperationResult<ReceiptDetailModel> {
        val response = safeApiCall { receiptService.getReceiptDetail(orderSeq, receiptSeq) }
        // NetworkError becomes a new Exception that carries only a message, and the underlying
        // cause is not kept.
        return when (response) {
            is ApiResponse.Success -> OperationResult.Success(response.data)
            is ApiResponse.ApiError -> OperationResult.Failure(response.error)
            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }

    override suspend fun fetchReceiptList(): OperationResult<List<ReceiptListItem>> {
        val response = safeApiCall { receiptService.getReceiptList(null, null, 100) }
        return when (response) {
            is ApiResponse.Success -> {
                // A null or empty body yields Empty, not a Success holding an empty list.
                if (!response.data.isNullOrEmpty()) {
                    OperationResult.Success(response.data)
                } else {
                    OperationResult.Empty
                }
            }
            is ApiResponse.ApiError -> {
                // NotFound also maps to Empty, and every other error becomes Failure.
                when (response.error) {
                    is HttpResponseException.NotFound -> OperationResult.Empty
                    else -> OperationResult.Failure(response.error)
                }
            }
            is ApiResponse.NetworkError -> OperationResult.Failure(Exception("Network error"))
        }
    }

    override suspend fun fetchReceiptPreference(): ApiResponse<ReceiptPreferenceModel> = safeApiCall { receiptService.getPreference() }

    override suspend fun sendReceipt(receiptStyle: ProgressStyle): ApiResponse<Unit> {
        // Printing is enabled only for SmallStyle, and any other style sends false.
        val request = ReceiptPreferenceRequest(
            ReceiptPreferenceId.ReceiptPrintEnabled,
            receiptStyle == ProgressStyle.SmallStyle
        )
        val response = safeApiCall {
            receiptService.updatePreference(request)
        }

        // Only accepted updates reach the stream. emit suspends until current collectors receive
        // the style, and only then is the response returned.
        if (response is ApiResponse.Success) {
            receiptCacheLazy.value.emit(receiptStyle)
        }
        return response
    }

    override fun getReceiptStream(): MutableSharedFlow<ProgressStyle> = receiptFlowLazy.value
}
