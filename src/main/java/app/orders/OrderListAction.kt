/*
 * Messages that carry login results, order fetch results with their orders, the feedback order
 * number, ETA updates and Firestore order items into OrderListReducer, which copies each one into
 * the orders state.
 */
package app.orders

import app.data2.OperationResult
import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.CustomerLoginPostResponse
import com.torberen.cnc.sdk.api.models.response.v2.OrdersGetResponse
import eta.tracking.TrackToEtaData
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem

sealed class OrderListAction {
    data class LocalzLoginStateChanged(val loginState: OperationResult<CustomerLoginPostResponse>) :
        OrderListAction()

    data class LocalzFetchOrdersResponseStateChanged(
        val response: OperationResult<OrdersGetResponse>,
        val orders: List<Order>
    ) : OrderListAction()

    data class LocalzFeedbackUpdated(val orderNumber: String) : OrderListAction()
    data class OrdersEtaChanged(val etas: List<TrackToEtaData>) : OrderListAction()
    /**
     * A null list is stored by the reducer as an empty list, which also clears the merged orders.
     */
    data class FireStoreOrdersReceived(val fireStoreOrderItems: List<FireStoreOrderItem>?) :
        OrderListAction()
}
