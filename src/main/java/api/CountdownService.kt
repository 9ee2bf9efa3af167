package api

import nz.co.ixletro.clickcollect.common.data.model.AddToTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.PopularItemsResponse
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.common.data.model.SuggestionsResponse
import nz.co.ixletro.clickcollect.common.data.model.VersionResponse
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The mobile API: the customer, the trolley, specials, the shopping-list data and orders.
 */
interface CountdownService {

    @GET("v1/customer")
    suspend fun fetchCustomerDetails(): CustomerDetails

    @POST("v1/trolley/items")
    suspend fun addToTrolley(@Body request: AddToTrolleyRequest): AddToTrolleyResponse

    /**
     * The specials of one store; specialsOfTheWeek picks the kind (e.g. "memberprice").
     */
    @GET("v1/stores/{storeId}/specials")
    suspend fun getSpecials(
        @Path("storeId") storeId: String,
        @Query("type") specialsOfTheWeek: String
    ): Specials

    @GET("v1/lists/version")
    suspend fun getVersion(): VersionResponse

    @GET("v1/lists/popular")
    suspend fun getPopularItems(): PopularItemsResponse

    @GET("v1/lists/suggestions")
    suspend fun getSuggestions(): SuggestionsResponse

    @DELETE("v1/orders/{orderNumber}")
    suspend fun cancelOrder(@Path("orderNumber") orderNumber: String): Response<Unit>
}
