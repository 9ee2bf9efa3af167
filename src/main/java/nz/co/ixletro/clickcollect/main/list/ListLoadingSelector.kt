/*
 * Selects the local list item entities from app state; the companion holds one shared instance.
 */
package nz.co.ixletro.clickcollect.main.list

import app.state.AppState

class ListLoadingSelector: (AppState) -> Any {
    override fun invoke(state: AppState) = state.listState.localListItemEntities

    companion object {
        val LIST_LOADING_SELECTOR = ListLoadingSelector()
    }
}
