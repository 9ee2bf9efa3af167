package api

import nz.co.ixletro.clickcollect.common.data.model.orders.OrderDetails
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The mobile API's order details, by the order's external number.
 */
interface MobileService {

    @GET("v1/orders/{orderNumber}/details")
    suspend fun fetchOrder(@Path("orderNumber") orderNumber: String?): OrderDetails
}
