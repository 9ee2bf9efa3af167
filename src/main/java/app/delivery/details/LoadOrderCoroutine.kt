/*
 * Fetches one order's details and stores them as order items with their derived item state. It
 * then waits three seconds and dispatches a refresh.
 */
package app.delivery.details

import kotlinx.coroutines.delay
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import orders.ui.OrderAction

// coroutine: LoadOrderCoroutine
class LoadOrderCoroutine(
    private val viewModel: DeliveryDetailsViewModel,
    private val orderId: String,
) {
    suspend operator fun invoke() = viewModel.run {
        fetchOrderDetails(orderId).let { details ->
            updateOrderItems(OrderItems(details.toOrderItemState, details))
        }

        // The refresh is sent only after this pause and passes true as useCachedOrderItems,
        // pointing it at the items just stored.
        delay(3000L)

        dispatch(OrderAction.OrderRefreshed(true))
    }
}
