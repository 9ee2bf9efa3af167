/*
 * Copies the store's current isOnline into the view model's UI state. The Unit argument is
 * ignored, and update applies the copy atomically.
 */
package orders.ui

import app.state.Store2
import kotlinx.coroutines.flow.update

class SyncSheetStateLambda(
    private val stateHolder: Store2,
    private val viewModel: OrdersViewModel,
) : (Unit) -> Unit {

    override fun invoke(param: Unit) {
        val isOnline = stateHolder.state.connectivityState.isOnline
        viewModel.uiStateFlow.update { state ->
            state.copy(isOnline = isOnline)
        }
    }
}
