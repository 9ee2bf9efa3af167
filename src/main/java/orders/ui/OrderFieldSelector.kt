/*
 * Reads the connectivity state out of the app state as an untyped value.
 */
package orders.ui

import app.state.AppState

object OrderFieldSelector : (AppState) -> Any? {
    override fun invoke(state: AppState): Any? = state.connectivityState
}
