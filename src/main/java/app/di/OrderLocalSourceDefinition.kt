/*
 * Koin definition that builds a SpecialsRepository around the CountdownService resolved from the
 * current scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.CountdownService
import app.data2.SpecialsRepository

internal val OrderLocalSourceDefinition: Scope.(DefinitionParameters) -> Any = { SpecialsRepository(get<CountdownService>()) }
