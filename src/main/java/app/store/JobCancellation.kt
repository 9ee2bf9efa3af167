/*
 * Cancels whichever of the holder's six subscriptions are set, skipping null ones through the safe
 * calls, and returns Unit; the references stay on the holder after cancelling.
 */
package app.store

import app.state.AppState

class JobCancellation(
    private val viewModel: ComponentHolder
) : ((Any) -> Any, () -> AppState, Any?) -> Any {

    override fun invoke(
        dispatch: (Any) -> Any,
        getState: () -> AppState,
        extraArgument: Any?
    ): Any {
        viewModel.subscriptionA?.cancel()
        viewModel.subscriptionB?.cancel()
        viewModel.subscriptionC?.cancel()
        viewModel.subscriptionD?.cancel()
        viewModel.subscriptionF?.cancel()
        viewModel.subscriptionE?.cancel()
        return Unit
    }
}
