/*
 * Combines the results of several web shop setup steps into one State for the screen, with
 * resolveState picking the first matching case in a fixed priority order.
 */
package nz.co.ixletro.clickcollect.main.webshop.data

import app.offers.event.UiState
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import app.data2.OperationResult as Resource

data class WebShopViewState(
    val isProfileRegistration: Boolean,
    val cookieInjectionState: Resource<Unit>,
    val webShopGigyaLoginState: Resource<Unit>,
    val basketTotalsState: Resource<BasketTotals>,
    val webShopState: Resource<Unit>,
    val shopperIdState: Resource<Unit>,
    val appGigyaLoginState: Resource<Unit>,
) : UiState {

    /**
     * A need to sign in beats errors, and errors beat loading. For example, login Success, shopper
     * id Empty and nothing failed or loading gives REGISTER_OLS, but gives WEB_SHOP if
     * isProfileRegistration is true.
     */
    fun resolveState(): State =
        if (appGigyaLoginState is Resource.Empty || appGigyaLoginState is Resource.Failure) State.SIGN_IN
        else if (hasError()) State.ERROR
        else if (hasLoadingState()) State.LOADING
        else if (isProfileRegistration) State.WEB_SHOP
        else if (shopperIdState is Resource.Empty) State.REGISTER_OLS
        else if (appGigyaLoginState is Resource.Idle || shopperIdState is Resource.Idle) State.UNDEFINED
        else if (appGigyaLoginState is Resource.Success && shopperIdState is Resource.Success) State.WEB_SHOP
        else State.UNDEFINED

    private fun hasLoadingState(): Boolean =
        !hasError() && (cookieInjectionState is Resource.Loading
                || webShopState is Resource.Loading
                || shopperIdState is Resource.Loading)

    /**
     * Failures of appGigyaLoginState and webShopState are not counted here; a failed app login is
     * reported as SIGN_IN instead.
     */
    fun hasError(): Boolean =
        cookieInjectionState is Resource.Failure
                || webShopGigyaLoginState is Resource.Failure
                || basketTotalsState is Resource.Failure
                || shopperIdState is Resource.Failure

    enum class State {
        LOADING,
        SIGN_IN,
        REGISTER_OLS,
        WEB_SHOP,
        ERROR,
        UNDEFINED,
    }
}
