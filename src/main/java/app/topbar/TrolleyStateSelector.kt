/*
 * Maps app state to whether the trolley is updating, which drives the loading flag.
 */
package app.topbar

import app.state.AppState

object TrolleyStateSelector: (AppState) -> Boolean {
    override fun invoke(p1: AppState): Boolean {
        return p1.trolleyState.isUpdatingTrolley()
    }
}
