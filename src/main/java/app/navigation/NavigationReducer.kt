/*
 * A pure reducer that updates only the navigation part of the app state when it receives a
 * navigation action.
 */
package app.navigation

import app.state.AppState

object NavigationReducer {
    /**
     * Any action that is not a NavigationAction returns the same state unchanged.
     */
    val reducer = { state: AppState, action: Any ->
        var newNavState = state
        if (action is NavigationAction) {
            // GoTo keeps its screen arguments. NavigatingTo falls back to the default null
            // arguments. SetCurrentScreen reaches the else branch.
            newNavState = when (action) {
                is NavigationAction.GoTo -> state.copy(navigationState = NavigationState(action.screen, action.navigationArgs))
                is NavigationAction.NavigatingTo -> state.copy(navigationState = NavigationState(action.screen))
                else -> state
            }
        }
        newNavState
    }
}
