package app.di

import app.data2.CncApiClient
import org.koin.core.definition.Definition

/**
 * Injects a single [CncApiClient].
 */
val CncApiClientDefinition: Definition<CncApiClient> = { CncApiClient() }
