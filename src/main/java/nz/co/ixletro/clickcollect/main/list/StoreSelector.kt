/*
 * Selects the chosen store, or Unit when none is set, so the result is never null.
 */
package nz.co.ixletro.clickcollect.main.list

import app.state.AppState

class StoreSelector: (AppState) -> Any {
    override fun invoke(state: AppState) = state.customerState.selectedStore ?: Unit

    companion object {
        val STORE_SELECTOR = StoreSelector()
    }
}
