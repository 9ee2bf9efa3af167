package app.store

import app.coroutines.collectFlow
import app.state.AppState

/**
 * Loads the combined boosts (the rewards API's boosts, cached first) and dispatches each result as
 * a combined-boosts action. It always returns Unit.
 */
class CardDetailsObserver(
    private val viewModel: ComponentHolder,
    private val key: String,
    private val subKey: String
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.getEdrSiteFlow(),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
