/*
 * Holds the shared map of pending per-SKU quantity jobs used by ActionRouter, plus a helper that
 * requests customer, specials and combined-boost data again when their last stored result is an
 * OperationResult.Failure.
 */
package app.access

import customer.state.FetchCustomerDetails
import app.data2.OperationResult
import app.store.CardDetailsObserver
import specials.LoadSpecialsMiddleware
import app.state.AppState
import app.state.ThunkRegistry
import kotlinx.coroutines.Job
import java.util.LinkedHashMap

object CheckoutRefresher {

    // Pending quantity changes, keyed by SKU
    val jobs = LinkedHashMap<String, Job>()

    /**
     * Requests customer, specials and EDR data again where the last load failed.
     */
    fun refreshLoaded(
        dispatch: (Any) -> Any,
        state: AppState,
        repositories: ThunkRegistry
    ) {
        if (state.customerState.customerDetailsApiResponseState is OperationResult.Failure) {
            dispatch(FetchCustomerDetails(
                repositories.customerThunk,
                null
            ))
        }

        if (state.specialsState.specialsApiResponseState is OperationResult.Failure) {
            dispatch(LoadSpecialsMiddleware(repositories.specialsThunks))
        }

        // Combined boosts are loaded per store, so nothing is requested after a failure if no
        // store is selected.
        if (state.edrState.boostsCombined is OperationResult.Failure) {
            state.customerState.selectedStore?.let {
                dispatch(CardDetailsObserver(repositories.edrThunk, it.id, it.name))
            }
        }
    }
}
