/*
 * Koin definition that wraps the resolved OAuthParams in a new OAuthParamsHolder, ignoring any
 * definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.oauth.OAuthParams
import authcallback.OAuthParamsHolder

internal val SessionStoreDefinition: Scope.(DefinitionParameters) -> Any = { OAuthParamsHolder(get<OAuthParams>()) }
