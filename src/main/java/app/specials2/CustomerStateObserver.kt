/*
 * Rebuilds the customer-related UI flags from the shared store each time it is invoked, ignoring
 * its argument. It writes them into the view model's UI state, then asks the view model to refresh
 * specials from the customer and specials responses.
 */
package app.specials2

import app.state.Store2
import app.data2.OperationResult
import kotlinx.coroutines.flow.update

class CustomerStateObserver(
    private val viewModel: BoostRewardsViewModel,
    private val stateHolder: Store2
) : (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        val state = stateHolder.state
        // A null login flag counts as logged out. Sign-in shows only when the user is logged out
        // and nothing is loading: logged out and idle shows it, logged out and loading hides it.
        val isLoggedIn = state.customerState.isLoggedIn ?: false
        val isStoreSelected =
            state.customerState.selectedStore?.id != null
        val isLoading =
            state.customerState.customerDetailsApiResponseState is OperationResult.Loading

        viewModel.mutableUiState.update {
            it.copy(
                isCustomerDetailsLoading = isLoading,
                isSignInRegisterLoading = isLoading,
                isLoggedIn = isLoggedIn,
                isStoreSelected = isStoreSelected,
                showSignInRegister = !(isLoggedIn || isLoading)
            )
        }

        viewModel.updateSpecialsState(
            stateHolder.state.customerState,
            stateHolder.state.specialsState.specialsApiResponseState
        )
    }

}
