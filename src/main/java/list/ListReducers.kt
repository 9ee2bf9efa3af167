/*
 * Reducer for the list part of AppState. A Firestore list replaces the Firestore items and sets
 * lastUpdated to its sync time, and a local list replaces the local items. Any other action
 * returns the state unchanged. Changed states are built as copies, never altered in place.
 */
package list

import app.state.AppState

object ListReducers {
    private object ListReducer : (AppState, Any) -> AppState {

        override fun invoke(state: AppState, action: Any) = when (action) {
            is ListAction -> when (action) {
                is ListAction.FireStoreListReceived -> state.copy(
                        listState = state.listState.copy(
                                fireStoreListItemEntities = action.listItems, lastUpdated = action.lastSynced))
                is ListAction.LocalListReceived -> state.copy(
                        listState = state.listState.copy(localListItemEntities = action.listItems))
            }
            else -> state
        }
    }

    val REDUCER: (AppState, Any) -> AppState = ListReducer
}
