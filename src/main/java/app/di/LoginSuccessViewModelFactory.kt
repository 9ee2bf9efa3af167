/*
 * Builds the web shop sign-in view model from four caller-supplied parameters, plus the
 * connectivity, auth session and app store objects resolved from Koin. The parameters are read by
 * position, so callers must pass them in exactly this order and with these types.
 */
package app.di

import app.state.Store2
import auth.session2.AuthSession
import connectivity.NetworkStateLiveData

import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import signin.WebShopSignInViewModel

object LoginSuccessViewModelFactory : Function2<Scope, ParametersHolder, WebShopSignInViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WebShopSignInViewModel {
        // A missing element or a wrong type at any index makes Koin throw during resolution.
        val eventSource: EventSource = parametersHolder.elementAt(0, EventSource::class)
        val loginSuccessDestination: LoginSuccessDestination =
            parametersHolder.elementAt(1, LoginSuccessDestination::class)
        val mainScreenItem: MainScreenItem = parametersHolder.elementAt(2, MainScreenItem::class)
        // Index 3 feeds checkForValidShopperId. For example, parametersOf(source, destination,
        // item, true) yields checkForValidShopperId = true.
        val refreshTokenExpired: Boolean = parametersHolder.elementAt(3, Boolean::class)

        return WebShopSignInViewModel(
            connectivity = scope.get<NetworkStateLiveData>(),
            loginProvider = scope.get<AuthSession>(),
            appStore = scope.get<Store2>(),
            eventSource = eventSource,
            loginSuccessDestination = loginSuccessDestination,
            sourceScreenItem = mainScreenItem,
            checkForValidShopperId = refreshTokenExpired
        )
    }
}
