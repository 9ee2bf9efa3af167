package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

private class ItemFlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (AppState) -> Unit {
    /**
     * Copies specialsState from the store's current state; update keeps concurrent changes to
     * other fields.
     */
    override fun invoke(it: AppState) {
        viewModel.mutableState.update { c ->
            c.copy(
                specialsState = viewModel.appStore.state.specialsState,
            )
        }
    }
}
