/*
 * On each orders-state change, reloads the shown order from cached items and posts whether orders
 * are still loading.
 */
package nz.co.ixletro.clickcollect.orders.pickup

import app.data2.OperationResult
import orders.ui.OrderAction

class StateChangeHandler(
    private val viewModel: PickupDetailsViewModel
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        viewModel.reloadOrder(false)

        val isLoading = viewModel.appStore.state.ordersState.fetchOrdersResponseState is OperationResult.Loading
        viewModel.post(OrderAction.Loading(isLoading))
    }

}
