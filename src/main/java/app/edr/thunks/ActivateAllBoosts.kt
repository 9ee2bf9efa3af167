package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.BoostsCarouselStateMapper2

/**
 * Reloads the cached carousel once a boost was dismissed and dispatches each result as a carousel
 * action.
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
            flow = viewModel.repositoryRegistry.edrRepository.getCachedCombinedBoosts(),
            mapper = BoostsCarouselStateMapper2(listener = dispatch)
        )
        return Unit
    }
}
