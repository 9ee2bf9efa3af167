/*
 * Selector that reads specialsState from an AppState and returns it untyped as Any?.
 */
package app.home

import app.state.AppState

object AFieldSelector : (AppState) -> Any? {
    override fun invoke(it: AppState): Any? {
        return it.specialsState
    }
}
