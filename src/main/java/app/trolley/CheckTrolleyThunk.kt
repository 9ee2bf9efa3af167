/*
 * Thunk that starts a full trolley refresh only while the trolley fetch result is still Idle; any
 * other state leaves the trolley as it is.
 */
package app.trolley

import app.data2.OperationResult
import app.state.AppState

class CheckTrolleyThunk(private val store: AddToTrolleyController) : Thunk {
    override operator fun invoke(
        dispatch: Dispatcher,
        getState: GetState,
        environment: Any?
    ) {
        // The cast throws if the store state is not an AppState.
        val currentState = getState() as AppState

        // Only refresh if trolley has no data
        if (currentState.trolleyState.fetchTrolleyApiResponseState is OperationResult.Idle) {
            dispatch(RefreshTrolleyThunk(store = store))
        }
    }
}
