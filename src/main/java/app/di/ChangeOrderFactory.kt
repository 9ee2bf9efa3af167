/*
 * Koin definition that creates a new JwtClaimsExtractor with no dependencies and no parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import auth.session.JwtClaimsExtractor

internal val ChangeOrderFactory: Scope.(DefinitionParameters) -> Any = { JwtClaimsExtractor() }
