/*
 * Selector function that takes the customer-details API result out of the app state, for use in
 * store subscriptions.
 */
package app.session3

import app.data2.OperationResult
import app.state.AppState
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails

internal object CustomerSelector : (AppState) -> OperationResult<CustomerDetails> {
    override fun invoke(it: AppState): OperationResult<CustomerDetails> {
        return it.customerState.customerDetailsApiResponseState
    }
}
