package app.store

import app.coroutines.collectFlow
import app.state.AppState

/**
 * Collects boosts for the key and subKey pair and dispatches each result as a combined-boosts
 * action. It always returns Unit.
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
            flow = viewModel.repositoryRegistry.edrRepository.fetchBoostsForSite(
                key = key,
                subKey = subKey
            ),
            mapper = CombinedBoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
