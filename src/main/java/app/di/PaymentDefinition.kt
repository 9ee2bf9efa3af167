package app.di

import app.oauth.OAuthParams
import org.koin.core.definition.Definition

/**
 * Injects a single [OAuthParams] built from the feature switches and the auth environment.
 */
val PaymentDefinition: Definition<OAuthParams> = { OAuthParams(get(), get()) }
