package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.CombinedBoostsStateMapper

/**
 * Activates every boost on the rewards API ("Boost all") and dispatches each result as a
 * combined-boosts action.
 */
class ActivateAllBoosts(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // The job is kept in subscriptionD so that JobCancellation can stop this collection later.
        viewModel.subscriptionD = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.boostAll(),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
