package app.edr.thunks

import app.coroutines.collectFlow
import app.state.AppState
import app.store.ComponentHolder
import app.store.BoostsCarouselStateMapper2

/**
 * Reloads the boosts carousel after the boosts were refreshed and dispatches each result as a
 * carousel action.
 */
class RefreshBoosts(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // The job is kept in subscriptionA so that JobCancellation can stop this collection later.
        viewModel.subscriptionA = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.getCombinedBoostsFlow(),
            mapper = BoostsCarouselStateMapper2(listener = dispatch)
        )
        return Unit
    }
}
