/*
 * Selector returning trolleyState.addToTrolleyRequestStateMap from an AppState, typed as Any?.
 */
package app.home

import app.state.AppState

object BFieldSelector : (AppState) -> Any? {
    override fun invoke(it: AppState): Any? {
        return it.trolleyState.addToTrolleyRequestStateMap
    }
}
