/*
 * Reads the customer state from the app state, typed as Any?.
 */
package app.specials2

import app.state.AppState

object ErrorStateSelector : (AppState) -> Any? {
    override fun invoke(appState: AppState): Any? = appState.customerState
}
