/*
 * Picks the EDR points slice out of the app state, with one shared instance kept in the companion.
 */
package app.rewards

import app.state.AppState

class EdrPointsSelector : (AppState) -> Any {
    override fun invoke(
        state: AppState,
    ): Any = state.edrState.points

    companion object {
        val instance = EdrPointsSelector()
    }
}
