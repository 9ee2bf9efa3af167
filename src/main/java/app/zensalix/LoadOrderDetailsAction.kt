/*
 * Fetches an order's items and wraps them with their derived item state in OrderItems. It stores
 * that in the view state, then posts a cancellation event with true.
 */
package app.zensalix

import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.orders.toOrderItemState
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel

suspend fun LoadOrderDetailsAction(
    viewModel: ZensaLixViewModel,
    orderId: String
) {
    val items = viewModel.fetchOrderDetails(orderId)
    val orderItems = OrderItems(items.toOrderItemState, items)
    val f = viewModel.viewState
    f.update(f.state, orderItems = orderItems)
    viewModel.postCancellationEvent(true)
}
