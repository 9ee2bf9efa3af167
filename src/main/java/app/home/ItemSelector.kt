/*
 * Selector that returns the connectivity part of the whole app state, typed only as Any?.
 */
package app.home

import app.state.AppState

object ItemSelector : (AppState) -> Any? {
    override fun invoke(it: AppState) = it.connectivityState
}
