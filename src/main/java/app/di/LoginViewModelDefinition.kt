/*
 * Koin definition that builds an OAuthViewModel from the scope's AuthSession, OAuthParamsHolder
 * and Store2.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import auth.session2.AuthSession
import app.state.Store2
import authcallback.OAuthParamsHolder
import nz.co.ixletro.clickcollect.main.oauth.OAuthViewModel

/**
 * Arguments are passed positionally, so their order must match the constructor.
 */
internal val LoginViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    OAuthViewModel(
        get<AuthSession>(),
        get<OAuthParamsHolder>(),
        get<Store2>(),
    )
}
