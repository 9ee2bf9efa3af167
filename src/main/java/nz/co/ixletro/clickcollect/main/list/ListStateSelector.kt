/*
 * Selects the fireStore list item entities from app state; the companion holds one shared
 * instance.
 */
package nz.co.ixletro.clickcollect.main.list

import app.state.AppState

class ListStateSelector: (AppState) -> Any {
    override fun invoke(state: AppState) = state.listState.fireStoreListItemEntities

    companion object {
        val LIST_STATE_SELECTOR = ListStateSelector()
    }
}
