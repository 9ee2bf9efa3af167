/*
 * Checks whether an action may proceed against the app state and returns true if it may. A failed
 * login check dispatches a single sign-on start and denies. A shopper-id check reads the cached
 * customer details first and, if those lack an id, fetches the details again and dispatches the
 * result into state before deciding.
 */
package app.access

import app.data2.OperationResult
import app.data2.RepositoryRegistry
import app.edr.action.ClickCollectAction
import app.state.AppState
import customer.state.CustomerAction
import nz.co.ixletro.clickcollect.common.redux.middleware.Check

class AccessChecker(
    val repositoryRegistry: RepositoryRegistry
) {

    suspend fun checkAccess(
        requiredChecks: Array<Check>,
        appState: AppState,
        dispatch: (Any) -> Any?
    ): Boolean {
        val customerState = appState.customerState

        // A null isLoggedIn counts as logged out.
        if (requiredChecks.contains(Check.LoggedIn) && (customerState.isLoggedIn != true)) {
            dispatch(ClickCollectAction.SingleSignUp(isStarting = true, loginSuccessDestination = null))
            return false
        }

        if (!requiredChecks.contains(Check.ValidShopperId)) {
            return true
        }

        val responseState = customerState.customerDetailsApiResponseState

        // A details request that is still in flight denies the action instead of starting a second
        // fetch.
        if (responseState is OperationResult.Loading) {
            return false
        }

        val shopperId = (responseState as? OperationResult.Success)
            ?.data
            ?.shopperId

        if (!shopperId.isNullOrEmpty()) {
            return true
        }

        val result = repositoryRegistry.customerDetailsRepository.fetch()
        dispatch(CustomerAction.CustomerDetailsApiResponseStateChanged(result))

        // Only a successful fetch with a missing shopper id denies, so an error result still
        // returns true.
        if (result is OperationResult.Success && result.data.shopperId.isNullOrEmpty()) {
            return false
        }

        return true
    }

}
