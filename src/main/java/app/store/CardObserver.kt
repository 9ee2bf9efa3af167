package app.store

import app.coroutines.collectFlow
import app.state.AppState

/**
 * Collects EDR data for cardId and dispatches each result as a combined-boosts action. It always
 * returns Unit.
 */
class CardObserver(
    private val viewModel: ComponentHolder,
    private val cardId: String
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.fetchEdrDataForSite(cardId),
            mapper = CardStateMapper(listener = dispatch)
        )
        return Unit
    }
}
