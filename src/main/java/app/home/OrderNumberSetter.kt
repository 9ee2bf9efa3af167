/*
 * Copies the ETA of the checkout view model's current order from the order store into the view
 * model's state. The event value is not read.
 */
package app.home

import app.state.Store2
import kotlinx.coroutines.flow.update

class OrderNumberSetter(private val viewModel: CheckoutViewModel, private val orderStore: Store2) : Function1<Any, Unit> {
    override fun invoke(event: Any) {
      val currentOrder = viewModel.state.value.currentOrder
        // When there is no current order, the state is left unchanged.
        if(currentOrder != null) {
            val orderEta = orderStore.state.ordersState.getEtaForOrder(currentOrder.orderNumber)
            viewModel.mutableState.update {
                it.copy(orderEta = orderEta)
            }
        }
    }
}
