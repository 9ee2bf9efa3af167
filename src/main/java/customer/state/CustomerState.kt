/*
 * Immutable customer part of AppState. Its defaults describe an unknown customer: an Idle result,
 * no store, empty names, and null login status and identifier.
 */
package customer.state

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.Store
import app.data2.OperationResult

/**
 * error is derived, not stored, so it becomes null as soon as any result other than a Failure is
 * reduced in.
 */
data class CustomerState(
    val customerDetailsApiResponseState: OperationResult<CustomerDetails> = OperationResult.Idle,
    val selectedStore: Store? = null,
    val customerFirstName: String = "",
    val customerLastName: String = "",
    val isLoggedIn: Boolean? = null,
    val customerUniqueIdentifier: String? = null,
) {
    /** The customer-details fetch's error while that failure is its latest result. */
    val error: Throwable? get() = (customerDetailsApiResponseState as? OperationResult.Failure)?.error
}
