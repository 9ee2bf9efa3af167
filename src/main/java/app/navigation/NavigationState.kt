/*
 * Holds the current screen and its optional arguments. It starts on HOME with no arguments.
 */
package app.navigation

import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

data class NavigationState(
    val currentScreen: Screen = Screen.HOME,
    val navigationArgs: ScreenAction? = null
)
