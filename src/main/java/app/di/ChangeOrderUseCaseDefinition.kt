package app.di

import analytics2.AnalyticsTarget
import api.BasketLocalStore
import api.BasketSyncer
import app.raldelio.SwitchGate
import app.oauth.OAuthParams
import app.session.CustomerSession
import auth.session.JwtClaimsExtractor
import auth.session.TokenRefresher
import wk.a_2
import zk.b_2

/**
 * Builds a TokenRefresher from seven dependencies passed by position, so their order must follow
 * its constructor.
 */
internal val ChangeOrderUseCaseDefinition: b_2.(a_2) -> Any = {
    TokenRefresher(
        b(null, BasketLocalStore::class, null),
        b(null, BasketSyncer::class, null),
        b(null, CustomerSession::class, null),
        b(null, AnalyticsTarget::class, null),
        b(null, OAuthParams::class, null),
        b(null, JwtClaimsExtractor::class, null),
        b(null, SwitchGate::class, null),
    )
}
