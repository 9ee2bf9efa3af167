package customer.state

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.common.data.model.Store
import app.data2.OperationResult

/**
 * isLoggedIn stays null until known. Details are fetched only when it is exactly true.
 */
data class CustomerState(
    val customerDetailsApiResponseState: OperationResult<CustomerDetails> = OperationResult.Idle,
    val selectedStore: Store? = null,
    val customerFirstName: String = "",
    val customerLastName: String = "",
    val isLoggedIn: Boolean? = null,
    val customerUniqueIdentifier: String? = null,
)
