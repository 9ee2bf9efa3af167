/*
 * Picks the selected store from app state, giving Unit when none is set.
 */
package app.productlocator

import app.state.AppState

internal object SelectedStoreSelector : (AppState) -> Any {
    override fun invoke(state: AppState): Any = state.customerState.selectedStore ?: Unit
}
