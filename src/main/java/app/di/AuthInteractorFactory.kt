/*
 * Assembles a TokenProvider from three scope-resolved dependencies, AuthRepository,
 * CustomerSession and OAuthParams, passed in that positional order; Koin throws at resolution if
 * any lacks a definition, and params are ignored.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.oauth.OAuthParams
import app.oauth.TokenProvider
import app.session.CustomerSession
import auth.session.AuthRepository

object AuthInteractorFactory : Function2<Scope, DefinitionParameters, TokenProvider> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TokenProvider {
        return TokenProvider(
            scope.get<AuthRepository>() as AuthRepository,
            scope.get<CustomerSession>() as CustomerSession,
            scope.get<OAuthParams>() as OAuthParams
        )
    }
}
