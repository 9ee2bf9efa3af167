package app.di

import bindings.StoreLocatorViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Store locator and product locator.
 */
val locationDefinitions: ModuleDeclaration = {
    StoreLocatorViewModelBinding.instance(KoinModule(this))
    ProductLocatorModuleDefinition(KoinModule(this))
}
