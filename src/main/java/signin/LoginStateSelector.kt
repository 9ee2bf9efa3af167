/*
 * Selects the customer-details request result from the app state's customer section, for
 * subscribers that react to shopper details.
 */
package signin

import app.data2.OperationResult
import app.state.AppState

import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

object LoginStateSelector : Function1<AppState, OperationResult<CustomerDetails>> {
    override operator fun invoke(state: AppState): OperationResult<CustomerDetails> {
        return state.customerState.customerDetailsApiResponseState
    }
}
