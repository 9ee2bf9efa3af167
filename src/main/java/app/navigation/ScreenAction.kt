/*
 * Screen arguments that record which click-collect action opened a screen.
 */
package app.navigation

import app.edr.action.ClickCollectAction

sealed class ScreenAction {
    data class ScreenArgs(val sourceUiAction: ClickCollectAction) : ScreenAction()
}
