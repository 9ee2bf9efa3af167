/*
 * Runs one order action against the pickup view model. Clearing an error shows loading and resets
 * the basket. Fetching data refreshes the order state in the given scope, with the cached-items
 * flag passed through. Any other action throws.
 */
package ui

import app.edr.action.ClickCollectAction
import androidx.lifecycle.x_2
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrderAction

class HandleOrderActionCoroutine(
    private val action: OrderAction,
    private val model: PickupDetailsViewModel
) {
    suspend operator fun invoke(scope: x_2) {
        when (action) {
            is OrderAction.ClearErrorAction -> {
                // Loading is dispatched before the basket reset is sent.
                model.dispatch(OrderAction.Loading(true))
                model.actionDispatcher.dispatch(ClickCollectAction.ResetBasket)
            }
            is OrderAction.FetchDataForOrders -> model.updateOrderState(
                scope, action.orderId, action.useCachedOrderItems)
            else -> throw Exception("error")
        }
    }
}
