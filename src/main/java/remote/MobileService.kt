package remote

import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The mobile API's account deletion and order details.
 */
interface MobileService {

    @DELETE("v1/customer")
    suspend fun deleteAccount(): Response<Unit>

    @GET("v1/orders/{orderNumber}/details")
    suspend fun getOrderDetails(@Path("orderNumber") orderNumber: String): OrderDetails
}
