package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Sign-in: the auth OkHttpClient and the IAM services built on it.
 */
val authDefinitions: ModuleDeclaration = {
    AuthHttpModule(this)
}
