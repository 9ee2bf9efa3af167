/*
 * Selector returning mappingTables from an AppState, typed as Any?.
 */
package app.home

import app.state.AppState

object DataFieldSelector : (AppState) -> Any? {
    override fun invoke(it: AppState): Any? {
        return it.mappingTables
    }
}
