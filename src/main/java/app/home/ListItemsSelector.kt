/*
 * Selector returning the local list item entities held in the app's list state.
 */
package app.home

import app.data.ListItemEntity
import app.state.AppState

object ListItemsSelector : (AppState) -> List<ListItemEntity> {
    override fun invoke(state: AppState): List<ListItemEntity> = state.listState.localListItemEntities
}
