/*
 * Collector callback used by FetchCustomerDetails. Every result is dispatched to the store, but
 * only Success and Failure call onResult.
 */
package customer.state

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import app.data2.OperationResult

/**
 * Dispatches each customer details result and passes finished results to the [onResult] callback.
 */
class FetchResultHandler(
    private val dispatch: (Any) -> Any?,
    private val store: CustomerStore,
    private val onResult: ((CustomerDetails?) -> Unit)?
) : (OperationResult<CustomerDetails>) -> Unit {
    override fun invoke(result: OperationResult<CustomerDetails>) {
        dispatch(CustomerAction.CustomerDetailsApiResponseStateChanged(result))
        when (result) {
            is OperationResult.Success,
            is OperationResult.Failure -> {
                // A Success passes its details to onResult, while a Failure passes null. Loading
                // and Idle never reach this branch.
                onResult?.invoke((result as? OperationResult.Success)?.data)
            }
            else -> {}
        }
    }
}
