package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.CombinedBoostsStateMapper

/**
 * Adds the boost with this id and description to the shopping list and dispatches each result as a
 * combined-boosts action.
 */
class ActivateBoostWithDescription(
    private val viewModel: ComponentHolder,
    private val id: String,
    private val description: String
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // The job is kept in subscriptionE so that JobCancellation can stop this collection later.
        viewModel.subscriptionE = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.fetchBoostsForSite(
                key = id,
                subKey = description
            ),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
