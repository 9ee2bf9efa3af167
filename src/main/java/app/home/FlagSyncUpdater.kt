/*
 * Copies the store's connectivityState.isOnline into the view model's mutable state; the argument
 * is ignored and the store is read at call time.
 */
package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

class FlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.mutableState.update { c ->
            c.copy(
                isOnline = viewModel.appStore.state.connectivityState.isOnline,
            )
        }
    }
}
