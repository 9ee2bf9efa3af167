/*
 * Registers ForceUpdateViewModel as a Koin factory supplied by ForceUpdateViewModelFactory, adds
 * the definition to the module and then tags it as a view model.
 */
package app.di

import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import nz.co.ixletro.clickcollect.forceupdate.ForceUpdateViewModel
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the force update view model as a view model factory.
object ForceUpdateModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // Null qualifier and no extra bound types: only the ForceUpdateViewModel class identifies
        // this entry, and each request yields a new instance.
        val forceUpdate = BeanDefinition(
            module.apiEndpoint,
            ForceUpdateViewModel::class,
            null,
            ForceUpdateViewModelFactory,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        ModuleRegistry.register(module.definitions, forceUpdate)
        // Marks the same definition that was registered just above.
        DefinitionRegistrar.markViewModel(forceUpdate)
    }
}
