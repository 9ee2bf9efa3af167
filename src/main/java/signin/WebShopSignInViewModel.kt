/*
 * Keeps the sign-in screen state in one WebShopSignInState, rebuilt with copy and pushed to
 * signInState after every change. The connectivity flow, collected in viewModelScope, updates
 * isOnline. The app store subscription re-derives the login flag and the shopper-id result from
 * customer state. An init pass maps the current customer details, and onCleared ends the store
 * subscription.
 */
package signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data2.OperationResult
import app.state.Store2
import app.ui2.BaseViewModel
import auth.session2.AuthSession
import connectivity.NetworkStateLiveData
import kotlinx.coroutines.launch

import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.common.data.model.CustomerDetails
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

class WebShopSignInViewModel(
    connectivity: NetworkStateLiveData,
    loginProvider: AuthSession,
    appStore: Store2,
    val eventSource: EventSource,
    loginSuccessDestination: LoginSuccessDestination,
    sourceScreenItem: MainScreenItem?,
    checkForValidShopperId: Boolean
) : BaseViewModel(appStore) {

    val navigationEvents = MutableLiveData<Any?>()

    private val mutableSignInState = MutableLiveData<WebShopSignInState>()
    val signInState: LiveData<WebShopSignInState> = mutableSignInState

    /**
     * Login starts as Success when the session already reports a login, otherwise Idle; isOnline
     * is assumed true until the connectivity flow emits.
     */
    private var currentState = WebShopSignInState(
        loginState = if (loginProvider.isLoggedIn()) {
            OperationResult.Success(Unit)
        } else {
            OperationResult.Idle
        },
        shopperIdState = OperationResult.Idle,
        loginSuccessDestination = loginSuccessDestination,
        sourceScreenItem = sourceScreenItem,
        isOnline = true,
        checkForValidShopperId = checkForValidShopperId
    )

    init {
        viewModelScope.launch {
            connectivity.state.collect { isOnline ->
                currentState = currentState.copy(isOnline = isOnline)
                mutableSignInState.value = currentState
            }
        }
    }

    private val unsubscribeFromStore = appStore.subscribe {
        // Ignores the selected value and rereads customer details from appStore.state.
        select(LoginStateSelector) { loginState ->
            updateShopperIdState(appStore.state.customerState.customerDetailsApiResponseState)
        }

        select(LoggedInSelector) {
            // A null flag counts as logged out.
            val loggedIn = appStore.state.customerState.isLoggedIn == true
            currentState = currentState.copy(
                loginState = if (loggedIn) OperationResult.Success(Unit) else OperationResult.Idle
            )
            mutableSignInState.value = currentState
        }
    }

    /**
     * Initializers run in declaration order, so currentState is already set here; this maps the
     * details already in the store without waiting for a store callback.
     */
    init {
        updateShopperIdState(appStore.state.customerState.customerDetailsApiResponseState)
    }

    private fun updateShopperIdState(customerDetails: OperationResult<CustomerDetails>) {
        // Only whether a shopper id exists is kept: Success with a null or "" shopperId becomes
        // Empty, a non-empty one becomes Success(Unit), Failure keeps its error, and the other
        // results pass through as is.
        val shopperIdState = when (customerDetails) {
            is OperationResult.Success -> {
                if (!customerDetails.data.shopperId.isNullOrEmpty()) {
                    OperationResult.Success(Unit)
                } else {
                    OperationResult.Empty
                }
            }
            is OperationResult.Failure -> {
                OperationResult.Failure(customerDetails.error)
            }
            OperationResult.Idle -> OperationResult.Idle
            OperationResult.Loading -> OperationResult.Loading
            OperationResult.Empty -> OperationResult.Empty
        }
        currentState = currentState.copy(shopperIdState = shopperIdState)
        mutableSignInState.value = currentState
    }

    override fun onCleared() {
        super.onCleared()
        // Invokes the function that subscribe returned, after the base cleanup.
        unsubscribeFromStore()
    }
}
