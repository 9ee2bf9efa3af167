package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.coroutines2.CoroutineContextRegistry

/**
 * Takes no dependencies; the registry is created with its default contexts.
 */
internal val EmptyCallbackDefinition: Scope.(DefinitionParameters) -> Any = { CoroutineContextRegistry() }
