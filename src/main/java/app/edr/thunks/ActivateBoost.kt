package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.CombinedBoostsStateMapper

/**
 * Activates the boost with this id on the rewards API and dispatches each result as a
 * combined-boosts action.
 */
class ActivateBoost(
    private val viewModel: ComponentHolder,
    private val id: String
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // The job is kept in subscriptionC so that JobCancellation can stop this collection later.
        viewModel.subscriptionC = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.boostSingle(id),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
