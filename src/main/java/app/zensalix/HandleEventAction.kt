/*
 * Handles order actions inside a LiveData builder. Clearing an error shows loading and then resets
 * the basket, fetching data loads the order into the given scope, and any other action throws.
 */
package app.zensalix

import app.edr.action.ClickCollectAction
import androidx.lifecycle.LiveDataScope
import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState

suspend fun HandleEventAction(
    scope: LiveDataScope<OrderDetailsUiState>,
    event: OrderAction,
    viewModel: ZensaLixViewModel,
) {
    when (event) {
        is OrderAction.ClearErrorAction -> {
            EventDispatcher.dispatch(viewModel, OrderAction.Loading(true))
            viewModel.appStore.dispatch(ClickCollectAction.ResetBasket)
        }
        else -> {
            (event as? OrderAction.FetchDataForOrders)
                ?.let { fetchDataForOrders ->
                    viewModel.loadOrder(
                        scope,
                        fetchDataForOrders.orderId,
                        fetchDataForOrders.useCachedOrderItems,
                    )
                    // Returning here means the throw below runs only when the event is not
                    // FetchDataForOrders.
                    return
                }
            throw Exception("error")
        }
    }
}
