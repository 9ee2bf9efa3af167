/*
 * Callback that ignores its argument and refreshes the view model's shoppingListItems from the
 * local list entities in the store's list state, converted by toListItems.
 */
package app.home

import app.data.toListItems
import app.state.Store2
import kotlinx.coroutines.flow.update

class ClearBarcodeUpdate(
    private val stateHolder: CheckoutViewModel,
    private val orderState: Store2,
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        stateHolder.mutableState.update { state ->
            state.copy(
                shoppingListItems = orderState.state.listState.localListItemEntities.toListItems(),
            )
        }
    }
}
