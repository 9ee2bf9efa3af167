/*
 * Immutable snapshot of the login, order fetch, ETA and order lists. It has lookup helpers that
 * join orders to ETAs by track id and to CDX orders by order number.
 */
package app.orders

import app.data2.OperationResult
import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import eta.tracking.TrackToEtaData
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem

data class OrdersState(
    val localzLoginState: OperationResult<CustomerLoginPostResponse>,
    val fetchOrdersResponseState: OperationResult<OrdersGetResponse>,
    val localzOrders: List<Order>,
    val etas: List<TrackToEtaData>,
    val feedbackOrderNumber: String,
    val fireStoreOrders: List<FireStoreOrderItem>,
    val cdxOrders: List<CdxOrder>,
    val showDeveloperOptions: Boolean = false
) {

    companion object {
        /**
         * Starting state: both operations are Idle, every list is empty and developer options are
         * off.
         */
        val EMPTY = OrdersState(
            localzLoginState = OperationResult.Idle,
            fetchOrdersResponseState = OperationResult.Idle,
            localzOrders = emptyList(),
            etas = emptyList(),
            feedbackOrderNumber = "",
            fireStoreOrders = emptyList(),
            cdxOrders = emptyList()
        )
    }


    /**
     * Int.MIN_VALUE means "no ETA". For example, order "A1" with specific trackId "\"T9\"" becomes
     * T9. An etas entry for T9 with eta 12 then returns 12. A missing order, trackId or ETA entry
     * gives MIN_VALUE.
     */
    fun getEtaForOrder(orderId: String): Int {
        val orderTrackId = localzOrders.find {
            it.orderNumber == orderId
        }?.specific?.get("trackId")?.replace("\"","")
        orderTrackId?.let {
            return etas.find { it.trackId == orderTrackId }?.eta ?: Int.MIN_VALUE
        }
        return Int.MIN_VALUE
    }

    /**
     * Returns the first CDX order with a matching number, or null.
     */
    fun findCdxOrder(orderId: String): CdxOrder? {
        val cdxOrder = cdxOrders.find { it.orderNumber == orderId }
        return cdxOrder
    }

}
