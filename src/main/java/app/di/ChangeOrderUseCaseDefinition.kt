/*
 * Koin definition that assembles a TokenRefresher from seven dependencies resolved out of the
 * calling scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import analytics2.AnalyticsTarget
import app.basket.BasketLocalStore
import app.basket.BasketSyncer
import app.raldelio.SwitchGate
import app.oauth.OAuthParams
import app.session.CustomerSession
import auth.session.JwtClaimsExtractor
import auth.session.TokenRefresher

/**
 * Arguments are positional, so their order must match the TokenRefresher constructor; a missing
 * binding for any of these types makes Koin fail when this definition is resolved.
 */
internal val ChangeOrderUseCaseDefinition: Scope.(DefinitionParameters) -> Any = {
    TokenRefresher(
        get<BasketLocalStore>(),
        get<BasketSyncer>(),
        get<CustomerSession>(),
        get<AnalyticsTarget>(),
        get<OAuthParams>(),
        get<JwtClaimsExtractor>(),
        get<SwitchGate>(),
    )
}
