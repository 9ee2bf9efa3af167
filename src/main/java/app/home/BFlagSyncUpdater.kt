/*
 * Copies the store's current addToTrolleyRequestStateMap into the view model's mutable state; the
 * argument is ignored and the store is read at call time.
 */
package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

class BFlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.mutableState.update { c ->
            c.copy(
                addToTrolleyApiRequestResponseStateMap = viewModel.appStore.state.trolleyState.addToTrolleyRequestStateMap,
            )
        }
    }
}
