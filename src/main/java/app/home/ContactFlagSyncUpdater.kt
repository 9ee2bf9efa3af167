package app.home

import app.state.AppState
import kotlinx.coroutines.flow.update

private class ContactFlagSyncUpdater(
    private val viewModel: CheckoutViewModel
) : (AppState) -> Unit {
    override fun invoke(it: AppState) {
        viewModel.mutableState.update { c ->
            c.copy(
                isLoggedIn = viewModel.appStore.state.customerState.isLoggedIn ?: false,
            )
        }
    }
}
