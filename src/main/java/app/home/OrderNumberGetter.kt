/*
 * Selects customerState from the app state and returns it typed as Any.
 */
package app.home

import app.state.AppState

object OrderNumberGetter : Function1<AppState, Any> {
    override fun invoke(appState: AppState): Any {
        return appState.customerState
    }
}
