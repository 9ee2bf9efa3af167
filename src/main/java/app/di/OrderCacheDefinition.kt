/*
 * Koin definition that builds a ReceiptRepositoryImpl around the ApiService resolved from the
 * current scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import network.ApiService
import app.data2.ReceiptRepositoryImpl

internal val OrderCacheDefinition: Scope.(DefinitionParameters) -> Any = { ReceiptRepositoryImpl(get<ApiService>()) }
