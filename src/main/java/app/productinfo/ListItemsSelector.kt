/*
 * Picks the add-to-trolley request state map out of the app state.
 */
package app.productinfo

import app.state.AppState

object ListItemsSelector : Function1<AppState, Any?> {

    override operator fun invoke(state: AppState): Any? {
        return state.trolleyState.addToTrolleyRequestStateMap
    }

}
