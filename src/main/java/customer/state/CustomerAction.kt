/*
 * Actions that update the customer part of AppState. The one subclass carries the latest
 * customer-details OperationResult, dispatched by the fetch middleware and its result handler.
 */
package customer.state

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import app.data2.OperationResult

sealed class CustomerAction {

    data class CustomerDetailsApiResponseStateChanged(
        val customerDetailsApiResponseState: OperationResult<CustomerDetails>,
    ) : CustomerAction()
}
