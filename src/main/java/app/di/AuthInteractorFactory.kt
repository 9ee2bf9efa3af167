package app.di

import app.oauth.OAuthParams
import app.oauth.TokenProvider
import app.session.CustomerSession
import auth.session.AuthRepository
import wk.a_2
import zk.b_2

/**
 * TokenProvider needs three dependencies. A lookup that returns null fails at its non-null cast,
 * so construction stops before TokenProvider exists.
 */
object AuthInteractorFactory : Function2<b_2, a_2, TokenProvider> {
    override fun invoke(scope: b_2, params: a_2): TokenProvider {
        return TokenProvider(
            scope.b(null, AuthRepository::class, null) as AuthRepository,
            scope.b(null, CustomerSession::class, null) as CustomerSession,
            scope.b(null, OAuthParams::class, null) as OAuthParams
        )
    }
}
