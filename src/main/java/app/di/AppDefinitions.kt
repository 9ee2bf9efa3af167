package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Services shared by the whole app: state store, session, data sources, repositories, DAOs.
 */
val appDefinitions: ModuleDeclaration = {
    CoreServicesModule(this)
}
