/*
 * Resets the trolley. It cancels the add, fetch and per-SKU collector jobs, puts a cache flag
 * through the repository's dependency, sets the repository state to Idle and dispatches
 * TrolleyStateChanged(Idle), returning what dispatch returns.
 */
package app.trolley

import app.state.AppState
import app.data2.OperationResult

internal class ResetTrolleyCacheAction(
    private val controller: AddToTrolleyController,
): Function3<(Any) -> Any, () -> AppState, Any?, Any> {
    override fun invoke(dispatch: (Any) -> Any, getState: () -> AppState, unit: Any?): Any {
        
        controller.active.set(true)
        controller.addToTrolleyJob?.cancel()
        controller.launchedJobs.forEach {
            it.value.cancel()
        }
        controller.fetchTrolleyJob?.cancel()
        
        val trolleyRepository = controller.repositoryRegistry.trolleyRepository
        trolleyRepository.koinDependency.value.putFlag("TrolleyResponse_Cache", trolleyRepository.enableLog)
        val idle = OperationResult.Idle
        // The repository state is set before dispatching, so both hold Idle once the action is
        // handled.
        trolleyRepository.state.value = idle
        return dispatch(TrolleyAction.TrolleyStateChanged(idle))
    }
}
