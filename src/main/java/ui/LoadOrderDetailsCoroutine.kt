/*
 * Fetches one order's details and stores them in the view state, together with the item state
 * derived from them. Then it asks the view model to reload the order.
 */
package ui

import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel

class LoadOrderDetailsCoroutine(private val model: PickupDetailsViewModel, private val orderId: String) {
    suspend operator fun invoke() {
        val fetchOrderDetails = model.fetchOrderDetails(orderId)
        val items = OrderItems(fetchOrderDetails.toOrderItemState, fetchOrderDetails)
        val viewState = model.viewState
        // The current state is passed back unchanged, so only the items are replaced.
        viewState.update(viewState.state, items = items)
        model.reloadOrder(true)
    }
}
