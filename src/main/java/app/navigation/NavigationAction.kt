/*
 * Navigation actions that the navigation reducer turns into new navigation state.
 */
package app.navigation

import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

sealed class NavigationAction {
    data class GoTo(val screen: Screen, val navigationArgs: ScreenAction.ScreenArgs) : NavigationAction()

    /**
     * The navigation reducer has no branch for this action, so the state stays unchanged.
     */
    data class SetCurrentScreen(val screen: Screen) : NavigationAction()

    data class NavigatingTo(val screen: Screen) : NavigationAction()
}
