package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * The token provider that sign-in and token refresh go through.
 */
val useCaseDefinitions: ModuleDeclaration = {
    single(definition = AuthInteractorFactory)
}
