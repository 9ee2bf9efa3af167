/*
 * Maps an app state to its connectivity state, so a caller can watch that one field.
 */
package app.rewards

import app.connectivity.ConnectivityState
import app.state.AppState

class StateFieldSelector : Function1<AppState, ConnectivityState> {

    override operator fun invoke(state: AppState): ConnectivityState = state.connectivityState
}
