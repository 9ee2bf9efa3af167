package app.di

import app.data2.CncApiClient
import org.koin.core.definition.Definition

/**
 * Injects a single [CncApiClient].
 */
private val CncApiClientDefinition: Definition<CncApiClient> = { CncApiClient() }
