/*
 * Fetches the details of one order and stores them, with the item state derived from them, in the
 * view state, then requests an order update.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel

suspend fun Direct2BootDetailsViewModel.loadOrderDetails(orderId: String) {
        val orderDetails = this.fetchOrderDetails(orderId)

        // Kept in the view state; the screen state itself is unchanged.
        viewState.update(viewState.state, orderItems = OrderItems(
            orderDetails.toOrderItemState,
            orderDetails
        ))

        // This runs only after the view state already holds the new items.
        requestOrderUpdate(true)
    }
