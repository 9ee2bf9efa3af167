/*
 * Extension on the details view model that routes an OrderAction: clearing an error and fetching
 * order data are handled, and any other action type throws.
 */
package direct2boot.details

import androidx.lifecycle.LiveDataScope
import orders.ui.OrderDetailsUiState
import app.edr.action.ClickCollectAction
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.handleAction(
        lifecycleOwner: LiveDataScope<in OrderDetailsUiState>,
        action: OrderAction,
    ) {
        when (action) {
            is OrderAction.ClearErrorAction -> {
                // The loading state is dispatched first, and then the basket reset is sent to the
                // app store.
                dispatch(OrderAction.Loading(true))
                appStore.dispatch(ClickCollectAction.ResetBasket)
            }
            is OrderAction.FetchDataForOrders -> Direct2BootDetailsViewModel.loadOrderState(this, lifecycleOwner, action.orderId, action.useCachedOrderItems)
            else -> throw Exception("error")
        }
    }
