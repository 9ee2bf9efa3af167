/*
 * Callback that ignores its argument and stores, as orderEta, the ETA that the store's orders
 * state gives for the view model's current order number.
 */
package app.home

import app.state.Store2
import kotlinx.coroutines.flow.update

class OrderNumberUpdate(
    private val stateHolder: CheckoutViewModel,
    private val orderState: Store2,
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        // Nothing is updated while currentOrder is null.
        stateHolder.state.value.currentOrder?.let {
            val orderListIndex = orderState.state.ordersState.getEtaForOrder(it.orderNumber)
            stateHolder.mutableState.update { state ->
                state.copy(
                    orderEta = orderListIndex,
                )
            }
        }
    }
}
