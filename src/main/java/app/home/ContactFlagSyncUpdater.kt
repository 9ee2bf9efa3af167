/*
 * Copies the store's customerState.isLoggedIn into the view model's mutable state, storing false
 * when it is null; the argument is ignored.
 */
package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

class ContactFlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.mutableState.update { c ->
            c.copy(
                isLoggedIn = viewModel.appStore.state.customerState.isLoggedIn ?: false,
            )
        }
    }
}
