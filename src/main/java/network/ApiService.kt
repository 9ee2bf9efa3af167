package network

import nz.co.ixletro.clickcollect.common.data.model.ReceiptDetailModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptListItem
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceModel
import nz.co.ixletro.clickcollect.common.data.model.ReceiptPreferenceRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The e-receipt API: the customer's receipts and receipt preference. Paths are relative to the
 * e-receipt base URL.
 */
interface ApiService {

    @GET("receipts/{orderSeq}/{receiptSeq}")
    suspend fun getReceiptDetail(
        @Path("orderSeq") orderSeq: String,
        @Path("receiptSeq") receiptSeq: String
    ): ReceiptDetailModel

    /**
     * The newest receipts first, at most limit of them; from and to bound the receipt dates when
     * given.
     */
    @GET("receipts")
    suspend fun getReceiptList(
        @Query("from") from: String?,
        @Query("to") to: String?,
        @Query("limit") limit: Int
    ): List<ReceiptListItem>?

    @GET("preferences")
    suspend fun getPreference(): ReceiptPreferenceModel

    @PUT("preferences")
    suspend fun updatePreference(@Body request: ReceiptPreferenceRequest)
}
