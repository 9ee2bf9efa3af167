package app.api

import nz.co.ixletro.clickcollect.common.data.model.BarcodeResponse
import nz.co.ixletro.clickcollect.common.data.model.ItemLocationsResponse
import nz.co.ixletro.clickcollect.common.data.model.Store
import nz.co.ixletro.clickcollect.common.data.model.requests.ItemLocationsRequest
import nz.co.ixletro.clickcollect.common.data.model.requests.PickUpX15MinNotifyRequest
import nz.co.ixletro.clickcollect.common.data.model.requests.PickUpXArrivedNotifyRequest
import nz.co.ixletro.clickcollect.common.data.remote.interceptors.JwtPolicy
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The mobile API's store search, barcode lookup, list item locations and direct-to-boot notifications.
 */
interface CoroutineMobileService {

    // A store is chosen before signing in too (onboarding, the Specials prompt): the token goes along only if there is one.
    @JwtPolicy(JwtPolicy.Policy.Optional)
    @GET("v1/stores")
    suspend fun fetchStores(@Query("q") query: String): Array<Store>

    @JwtPolicy(JwtPolicy.Policy.Optional)
    @GET("v1/stores")
    suspend fun storesNear(@Query("lat") latitude: Double, @Query("lng") longitude: Double): Array<Store>

    @GET("v1/barcodes/{barcode}")
    suspend fun lookupBarcode(@Path("barcode") barcode: String): BarcodeResponse

    @POST("v1/lists/item-locations")
    suspend fun itemLocations(@Body request: ItemLocationsRequest): ItemLocationsResponse

    @POST("v1/pickupx/notify/eta")
    suspend fun sendFifteenMinNotify(@Body request: PickUpX15MinNotifyRequest): Response<Unit>

    @POST("v1/pickupx/notify/arrived")
    suspend fun sendArrivedNotify(@Body request: PickUpXArrivedNotifyRequest): Response<Unit>
}
