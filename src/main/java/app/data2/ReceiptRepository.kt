package app.data2

import network.ApiResponse
import app.receipt2.ProgressStyle
import cc.h0_2
import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceModel

interface ReceiptRepository {
    fun getReceiptStream(): h0_2
    suspend fun sendReceipt(type: ProgressStyle?): ApiResponse<Unit>
    suspend fun fetchReceiptPreference(): ApiResponse<ReceiptPreferenceModel>
    suspend fun fetchReceiptList(): OperationResult<List<ReceiptListItem>>
    /**
     * Success here may carry null, in which case onSuccess skips its block.
     */
    suspend fun fetchReceiptDetail(
        emailAddress: String,
        orderNumber: String
    ): OperationResult<ReceiptDetailModel?>
}
