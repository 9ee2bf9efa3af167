package app.home

import app.state.AppState

object ListItemsSelector : (AppState) -> String? {
    /**
     * Returns the raw items string; a null value stays null.
     */
    override fun invoke(state: AppState): String? = state.listState.items
}
