/*
 * Copies the store's current customer state into the view model's UI state, ignoring the argument
 * passed to invoke.
 */
package app.receiptlist

import app.state.Store2
import kotlinx.coroutines.flow.update

class CustomerStateUpdater(
        private val viewModel: ReceiptListViewModel,
        private val stateProvider: Store2
) : (Any) -> Unit {

    override fun invoke(state: Any) = with(viewModel) {

        mutableState.update { it.copy(customerState = stateProvider.state.customerState) }

    }

}
