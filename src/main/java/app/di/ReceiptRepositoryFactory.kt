/*
 * Builds SessionManager with four dependencies. Koin resolves each one by the type of its
 * constructor parameter, so each type needs a matching definition.
 */
package app.di

import app.oauth.SessionManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiptRepositoryFactory : Function2<Scope, ParametersHolder, SessionManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SessionManager {
        return SessionManager(
            localAppData = scope.get(),
            coreAnalytics = scope.get(),
            oAuthParams = scope.get(),
            tokenProvider = scope.get()
        )
    }
}
