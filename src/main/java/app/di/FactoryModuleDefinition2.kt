/*
 * Builds one Kind.Factory BeanDefinition that ties SearchViewModel to ProductViewModelDefinition,
 * adds it to the module's definitions and then flags it as a view model; as a Function1, the
 * object does this each time it is called with a module.
 */
package app.di

import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import app.additem.SearchViewModel
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the search view model as a view model factory.
object SearchModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        val search = BeanDefinition(
            module.apiEndpoint,
            SearchViewModel::class,
            null,
            ProductViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        // Registration comes before the view-model flag, and both calls receive the same
        // definition object.
        ModuleRegistry.register(module.definitions, search)
        DefinitionRegistrar.markViewModel(search)
    }
}
