/*
 * Selector giving customerState.isLoggedIn from an AppState, with null read as false.
 */
package app.home

import app.state.AppState

object EFieldSelector : (AppState) -> Boolean {
    override fun invoke(it: AppState): Boolean {
        return it.customerState.isLoggedIn ?: false
    }
}
