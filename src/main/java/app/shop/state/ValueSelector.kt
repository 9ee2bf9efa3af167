package app.shop.state

import app.state.AppState

/**
 * Selector for connectivity state.
 */
object ValueSelector : (AppState) -> Any {
    /**
     * Selects the whole connectivity state; ResetFlagUpdater reads only its connected field.
     */
    override fun invoke(state: AppState) = state.connectivityState
}
