package app.trolley

import app.coroutines.collectFlow
import app.data2.OperationResult
import app.data2.SameSuccessValue
import app.state.AppState
import app.util.launchIo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse

/**
 * Thunk that restores the cached trolley response and refreshes it in the background.
 */
class RefreshTrolleyThunk(
    private val store: AddToTrolleyController,
    private val forceRefresh: Boolean = true
) : Thunk {
    /**
     * Does nothing unless the trolley is not loading, the customer is logged in and customer
     * details loaded with a non-empty shopperId.
     */
    override operator fun invoke(
        dispatch: Dispatcher,
        getState: GetState,
        environment: Any?
    ) {
        val state = getState() as AppState

        // Check trolley state
        val trolleyResult = state.trolleyState.fetchTrolleyApiResponseState
        val isTrolleyLoading = trolleyResult is OperationResult.Loading

        // Check login state and customer state
        val isLoggedIn = state.customerState.isLoggedIn == true
        val customerResponseState = state.customerState.customerDetailsApiResponseState
        val hasCustomerSuccess = customerResponseState is OperationResult.Success &&
                !customerResponseState.data.shopperId.isNullOrEmpty()

        if (!isTrolleyLoading && isLoggedIn && hasCustomerSuccess) {
            // Start observing the trolley result only once
            if (store.active.compareAndSet(true, false)) {
                // Only the caller that flips active from true to false starts this collector; it
                // stays false until something sets it back. Emissions that SameSuccessValue treats
                // as equal are dropped, so TrolleyStateChanged is not dispatched again for them.
                store.addToTrolleyJob = collectFlow(
                    store.repositoryRegistry.trolleyRepository.stateFlow
                        .distinctUntilChanged(SameSuccessValue),
                    WrapTrolleyStateAction { dispatch(it) }
                )
            }
            val trolleyRepository = store.repositoryRegistry.trolleyRepository

            // A cached response is shown as Success before the background refresh; if nothing is
            // cached the result flow is left as it is.
            trolleyRepository.koinDependency.value.loadValue(
                "TrolleyResponse_Cache",
                FetchTrolleyResponse::class.java,
                trolleyRepository.enableLog
            )
                ?.let { cachedValue ->
                    trolleyRepository.state.update {
                        OperationResult.Success(cachedValue)
                    }
                }

            // Launch a cache refresh in the background
            launchIo {
                // forceRefresh is true unless the caller passes false.
                trolleyRepository.cacheTrolleyResponse(forceRefresh)
            }
        }
    }

}
