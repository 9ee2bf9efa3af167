/*
 * Creates AuthSessionImpl from local app data and an OAuth provider. Koin resolves each by the
 * type inferred from its constructor parameter.
 */
package app.di

import auth.session2.AuthSessionImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiptUseCaseFactory : Function2<Scope, ParametersHolder, AuthSessionImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AuthSessionImpl {
        return AuthSessionImpl(
            localAppData = scope.get(),
            oAuthProvider = scope.get()
        )
    }
}
