package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

private class BFlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (AppState) -> Unit {
    /**
     * Copies trolleyState.items from the store's current state; update keeps concurrent changes to
     * other fields.
     */
    override fun invoke(it: AppState) {
        viewModel.mutableState.update { c ->
            c.copy(
                items = viewModel.appStore.state.trolleyState.items,
            )
        }
    }
}
