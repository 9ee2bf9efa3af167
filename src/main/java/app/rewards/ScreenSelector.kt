/*
 * Picks the current screen from the app state's navigation state for selection.
 */
package app.rewards

import app.state.AppState
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

internal object ScreenSelector : (AppState) -> Screen {
    override fun invoke(p1: AppState): Screen = p1.navigationState.currentScreen
}
