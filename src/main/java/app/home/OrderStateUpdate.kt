/*
 * Callback that ignores its argument and sets currentOrder to the first CDX order in the store's
 * orders state, or null when that list is empty.
 */
package app.home

import app.state.Store2
import kotlinx.coroutines.flow.update

class OrderStateUpdate(
    private val stateHolder: CheckoutViewModel,
    private val orderState: Store2,
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        stateHolder.mutableState.update { state ->
            state.copy(
                currentOrder = orderState.state.ordersState.cdxOrders.firstOrNull(),
            )
        }
    }
}
