/*
 * A selector action paired with ItemsSelector. On each call it ignores the passed value, rereads
 * connectivity from the store, and copies isOnline into the UI state.
 */
package app.receiptlist

import kotlinx.coroutines.flow.update

import app.state.AppStore

class SelectedStateUpdater(
    private val viewModel: ReceiptListViewModel,
    private val store: AppStore,
): (Any) -> Unit {
    override fun invoke(it: Any) {
        viewModel.mutableState.update {
            it.copy(
                isOnline = store.state.connectivityState.isOnline,
            )
        }
    }
}
