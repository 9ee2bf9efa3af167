/*
 * Collects the repository's data flow, dispatches each result as a points action and keeps the
 * collection in subscriptionF so JobCancellation can cancel it; it always returns Unit.
 */
package app.store

import app.coroutines.collectFlow
import app.state.AppState

class PointsObserver(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        viewModel.subscriptionF = collectFlow(
            flow = viewModel.repositoryRegistry.edrRepository.getEdrDataFlow(),
            mapper = PointsStateMapper(listener = dispatch)
        )
        return Unit
    }
}
