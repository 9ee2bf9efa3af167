/*
 * Returns the local shopping list entities from the app state, typed as Any.
 */
package app.specials2

import app.state.AppState

public object ShoppingListStateSelector : Function1<AppState, Any> {
    override fun invoke(it: AppState): Any {
        return it.listState.localListItemEntities
    }
}
