package app.productinfo

import app.state.AppState

/**
 * Selects the selected store, passed to appStore.selectors together with
 * ProductInfoDismissedCallback in ProductInfoViewModel.
 */
object UnwrapValueMapper : Function1<AppState, Any?> {

    override operator fun invoke(state: AppState): Any? {
        return state.customerState.selectedStore
    }

}
