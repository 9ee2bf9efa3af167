package app.di

import org.koin.dsl.ModuleDeclaration

/**
 * Order and shop-state repositories.
 */
val repositoryDefinitions: ModuleDeclaration = {
    single(definition = OrderRepositoryDefinition2)
    single(definition = DataRepositoryFactory)
}
