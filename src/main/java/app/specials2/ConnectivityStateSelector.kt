/*
 * Returns the connectivity state held in the app state, unchanged.
 */
package app.specials2

import app.connectivity.ConnectivityState
import app.state.AppState

object ConnectivityStateSelector : (AppState) -> ConnectivityState {
    override fun invoke(appState: AppState): ConnectivityState = appState.connectivityState
}
