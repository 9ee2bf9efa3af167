/*
 * Clears the repository cache, then dispatches Idle for the points, boosts, card and carousel
 * slices and returns whatever the last dispatch returns.
 */
package app.store

import app.data2.OperationResult
import app.state.AppState

class EdrResetObserver(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        viewModel.repositoryRegistry.edrRepository.clearCache()

        // Reset points, boosts, card and carousel state to Idle
        dispatch(EdrAction.PointsStateChanged(OperationResult.Idle))
        dispatch(EdrAction.BoostsStateChanged(OperationResult.Idle))
        dispatch(EdrAction.CardStateChanged(OperationResult.Idle))
        // Only this last dispatch's return value is passed back to the caller, and the earlier
        // ones are dropped.
        return dispatch(EdrAction.BoostsCarouselStateChanged(OperationResult.Idle))
    }
}
