package app.rewards

import app.state.AppState
import app.data2.OperationResult
import edr.EdrPointsUi

/**
 * Picks the points load result out of app state for PointsResultReducer.
 */
internal object PointsResultSelector : (AppState) -> OperationResult<EdrPointsUi?> {
    override fun invoke(s: AppState) = s.edrState.points
}
