package api

import nz.co.ixletro.clickcollect.common.data.model.AddToTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.PopularItemsResponse
import nz.co.ixletro.clickcollect.common.data.model.SearchResponse
import nz.co.ixletro.clickcollect.common.data.model.Specials
import nz.co.ixletro.clickcollect.common.data.model.SuggestionsResponse
import nz.co.ixletro.clickcollect.common.data.model.VersionResponse
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The mobile API: the customer, the trolley, specials, the shopping-list data and orders; the callers that name
 * it as [MobileService], [remote.MobileService] or [ApiService] get this service.
 */
interface CountdownService : MobileService, remote.MobileService, ApiService {

    @GET("v1/customer")
    suspend fun fetchCustomerDetails(): CustomerDetails

    @GET("v1/trolley")
    suspend fun fetchTrolley(): FetchTrolleyResponse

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

    /**
     * Products of one store whose names match the query; locate asks for their aisle and bay.
     */
    @GET("v1/stores/{storeId}/products")
    suspend fun searchStores(
        @Path("storeId") storeId: String,
        @Query("q") query: String,
        @Query("locate") locate: Boolean
    ): SearchResponse

    @GET("v1/lists/version")
    suspend fun getVersion(): VersionResponse

    @GET("v1/lists/popular")
    suspend fun getPopularItems(): PopularItemsResponse

    @GET("v1/lists/suggestions")
    suspend fun getSuggestions(): SuggestionsResponse

    @GET("v1/orders/{orderNumber}/details")
    suspend fun getOrderDetails(@Path("orderNumber") orderNumber: String?): OrderDetails

    @DELETE("v1/orders/{orderNumber}")
    suspend fun cancelOrder(@Path("orderNumber") orderNumber: String): Response<Unit>
}
