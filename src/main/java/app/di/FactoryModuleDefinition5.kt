/*
 * Turns ProductInfoViewModelDefinition into a factory-kind BeanDefinition keyed by
 * ProductInfoViewModel, appends it to module.definitions through ModuleRegistry and then marks it
 * through DefinitionRegistrar; the object keeps no state between calls.
 */
package app.di

import org.koin.core.definition.Kind
import app.productinfo.ProductInfoViewModel
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the product info view model as a view model factory.
object ProductInfoModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        // createOptions receives false here, as in the other single view-model definitions.
        val _allowExisting = false
        val productInfo = BeanDefinition(
            module.apiEndpoint,
            ProductInfoViewModel::class,
            null,
            ProductInfoViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        ModuleRegistry.register(module.definitions, productInfo)
        DefinitionRegistrar.markViewModel(productInfo)
    }
}
