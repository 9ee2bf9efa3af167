/*
 * Registers ProductLocatorViewModel in the given module as a factory built by
 * ProductLocatorViewModelDefinition and marks the resulting definition as a view model, in that
 * order.
 */
package app.di

import org.koin.core.definition.Kind
import app.productlocator.ProductLocatorViewModel
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the product locator view model as a view model factory.
object ProductLocatorModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // Kind.Factory means the container builds a fresh ProductLocatorViewModel for each request
        // instead of sharing one.
        val productLocator = BeanDefinition(
            module.apiEndpoint,
            ProductLocatorViewModel::class,
            null,
            ProductLocatorViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        // Both calls take the same definition instance, so the flag applies to exactly what was
        // registered.
        ModuleRegistry.register(module.definitions, productLocator)
        DefinitionRegistrar.markViewModel(productLocator)
    }
}
