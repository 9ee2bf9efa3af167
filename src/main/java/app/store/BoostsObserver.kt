/*
 * Collects the repository's site flow and dispatches each result as a combined-boosts action
 * through BoostsCarouselStateMapper; the collection is not kept on the holder, and Unit is
 * returned.
 */
package app.store

import app.coroutines.collectFlow
import app.state.AppState

class BoostsObserver(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.getEdrSiteFlow(),
            mapper = BoostsCarouselStateMapper(listener = dispatch)
        )
        return Unit
    }
}
