package app.di

import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Product information.
 */
val productsDefinitions: ModuleDeclaration = {
    ProductInfoModuleDefinition(KoinModule(this))
}
