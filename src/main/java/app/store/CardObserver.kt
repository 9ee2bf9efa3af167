package app.store

import app.coroutines.collectFlow
import app.state.AppState

/**
 * Collects the rewards card (the rewards API's card, cached first) and dispatches each result as a
 * card action. It always returns Unit.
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
            flow = viewModel.repositoryRegistry.edrRepository.getEdrStatusFlow(),
            mapper = CardStateMapper(listener = dispatch)
        )
        return Unit
    }
}
