/*
 * Exchanges the OAuth redirect's query string for a login and suspends while it collects the
 * provider's result flow. On Success it refreshes the shopping list in the store, then emits a
 * successful LoginResult carrying postLoginDestination. On Failure it emits LoginResult with its
 * defaults and reports the error. Any other result type is ignored.
 */
package app.oauth

import app.edr.action.ClickCollectAction
import auth.session2.AuthResult2
import nz.co.ixletro.clickcollect.main.oauth.OAuthEvent
import nz.co.ixletro.clickcollect.main.oauth.OAuthViewModel

internal suspend fun OAuthViewModel.collectLoginState(queryParameters: String) {
    loginProvider.exchangeCode(queryParameters)
        .collect { result ->
            if (result is AuthResult2.Success) {
                appStore.dispatch(ClickCollectAction.RefreshShoppingList)

                emitEvent(OAuthEvent.LoginResult(isError = false, postLoginDestination))
            } else if (result is AuthResult2.Failure) {
                emitEvent(OAuthEvent.LoginResult())
                service.trackError(Exception(result.throwable.message), null)
            }
        }
}
