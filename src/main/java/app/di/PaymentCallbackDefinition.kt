package app.di

import app.oauth.AuthEnvironment
import org.koin.core.definition.Definition

/**
 * Injects the default [AuthEnvironment].
 */
val PaymentCallbackDefinition: Definition<AuthEnvironment.DefaultAuthEnvironment> =
    { AuthEnvironment.DefaultAuthEnvironment() }
