package app.shop.state

import app.state.AppState

/**
 * Selector for current screen.
 */
object ScreenSelector : (AppState) -> Any {
    /**
     * Returns the screen as Any; ShopScreenExitHandler ignores it and rereads the store.
     */
    override fun invoke(state: AppState) = state.navigationState.currentScreen
}
