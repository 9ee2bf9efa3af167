/*
 * Returns the add-to-trolley request states from the app state as a map keyed by string.
 */
package app.specials2

import app.state.AppState
import app.trolley.AddToTrolleyRequestState

public object TrolleyStateSelector : Function1<AppState, Map<String, AddToTrolleyRequestState>> {
    override fun invoke(it: AppState): Map<String, AddToTrolleyRequestState> {
        return it.trolleyState.addToTrolleyRequestStateMap
    }
}
