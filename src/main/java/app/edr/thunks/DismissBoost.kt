package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.CombinedBoostsStateMapper

/**
 * Removes the boost with this id from the shopping list and dispatches each result as a combined-
 * boosts action.
 */
class DismissBoost(
    private val viewModel: ComponentHolder,
    private val id: String
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // The job is kept in subscriptionE so that JobCancellation can stop this collection later.
        viewModel.subscriptionE = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.fetchEdrDataForSite(id),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
