/*
 * Middleware that starts loading customer details. If a load is already Loading, it returns at
 * once. For a logged-in customer, it dispatches Loading and replaces any earlier collection in
 * store.job with a new one that forwards distinct repository states to FetchResultHandler. It then
 * puts any cached details into the repository state and runs CustomerDetailsLoader on IO. When the
 * customer is not logged in, it dispatches Idle.
 */
package customer.state

import app.state.AppState
import app.coroutines.collectFlow
import app.util.launchIo
import kotlinx.coroutines.flow.distinctUntilChanged
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import app.data2.OperationResult
import app.data2.ResultComparator
import app.data2.CustomerDetailsLoader

/**
 * Fetches the customer details for a logged-in customer, first showing any cached details.
 *
 * Does nothing while the current customer details response state is loading.
 */
class FetchCustomerDetails(
    private val store: CustomerStore,
    private val onCustomerDetails: ((CustomerDetails?) -> Unit)?
) : ((Any) -> Any?, () -> Any?, Any?) -> Unit {
    override fun invoke(
        dispatch: (Any) -> Any?,
        getState: () -> Any?,
        unused: Any?
    ) {
        val customerState = (getState() as AppState).customerState
        // This guard stops duplicate fetches from starting while one is in progress.
        if (customerState.customerDetailsApiResponseState is OperationResult.Loading) return

        // A null isLoggedIn counts as logged out and goes to the Idle branch.
        if (customerState.isLoggedIn == true) {
            Logger2.log("Fetching Customer Details")
            dispatch(CustomerAction.CustomerDetailsApiResponseStateChanged(OperationResult.Loading))
            val repositoryRegistry = store.repositoryRegistry

            // The previous collection is cancelled so that only one collector dispatches results
            // into the store.
            store.job?.cancel()
            // ResultComparator decides which consecutive states count as equal. Such repeats are
            // dropped before they reach the handler.
            store.job = collectFlow(repositoryRegistry.customerDetailsRepository.stateFlow
                    .distinctUntilChanged(ResultComparator),
                    FetchResultHandler(dispatch, store, onCustomerDetails))

            with(repositoryRegistry.customerDetailsRepository) {
                // If the cache holds no details, loadValue yields null and the state is left as it
                // is. Otherwise the cached details appear as a Success before the network load
                // finishes.
                koinDependency.value.loadValue(
                    "CustomerDetails_Cache",
                    CustomerDetails::class.java,
                    enableLog
                )?.let { state.value = OperationResult.Success(it) }
                launchIo {
                    // this@with is the customer details repository. The loader runs inside
                    // launchIo, so invoke returns without waiting for it.
                    CustomerDetailsLoader(this@with)()
                }
            }
        } else {
            dispatch(CustomerAction.CustomerDetailsApiResponseStateChanged(OperationResult.Idle))
        }
    }
}
