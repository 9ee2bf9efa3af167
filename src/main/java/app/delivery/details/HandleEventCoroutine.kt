/*
 * Carries out one order action on the delivery details view model and sends the results to the
 * given LiveData scope. A refresh loads order items, from cache if the action asks for it.
 * Clearing an error marks loading, resets the basket and reloads without cache. Any other action
 * throws.
 */
package app.delivery.details

import androidx.lifecycle.LiveDataScope
import base.EventDispatcher
import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.common.exceptions.UnhandledElseCaseException
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import orders.ui.OrderAction
import orders.ui.OrderDetailsUiState

// coroutine: HandleEventCoroutine
class HandleEventCoroutine(
    private val scope: LiveDataScope<in OrderDetailsUiState>,
    private val event: OrderAction,
    private val viewModel: DeliveryDetailsViewModel,
) {
    /**
     * For the two handled actions, the result is whatever the matching loadOrderItems call
     * returns.
     */
    suspend operator fun invoke() = when (event) {
        is OrderAction.OrderRefreshed ->
            viewModel.loadOrderItems(scope, event.useCachedOrderItems)
        is OrderAction.ClearErrorAction -> {
            // Loading is dispatched before the basket reset and the reload, so the UI state shows
            // progress first.
            EventDispatcher.dispatch(viewModel, OrderAction.Loading(true /*value*/))
            viewModel.appStore.dispatch(ClickCollectAction.ResetBasket)
            viewModel.loadOrderItems(scope, false /*useCachedOrderItems*/)
        }
        else -> throw UnhandledElseCaseException
    }
}
