/*
 * Collects the config flow, dispatches each result as a boosts action and keeps the collection in
 * subscriptionB, where JobCancellation cancels it.
 */
package app.store

import app.coroutines.collectFlow
import app.data2.OperationResult
import app.state.AppState

class BoostsObserver2(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        // While boosts are loading, no second collection is started.
        if (getState().edrState.boosts is OperationResult.Loading) {
            return Unit
        }
        viewModel.subscriptionB = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.getEdrConfigFlow(),
            mapper = BoostsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
