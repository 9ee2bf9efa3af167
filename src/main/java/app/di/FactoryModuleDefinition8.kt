/*
 * Creates a factory definition for AppMaintenanceViewModel whose instances are produced by
 * EdrViewModelFactory, adds it to the module's definitions, then marks it as a view model.
 */
package app.di

import org.koin.core.definition.Kind
import app.maintenance.ui.AppMaintenanceViewModel
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the app maintenance view model as a view model factory.
object AppMaintenanceModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // Scope comes from module.apiEndpoint, and the options come from module.createOptions with
        // false, matching the other view-model definitions.
        val appMaintenance = BeanDefinition(
            module.apiEndpoint,
            AppMaintenanceViewModel::class,
            null,
            EdrViewModelFactory,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        ModuleRegistry.register(module.definitions, appMaintenance)
        // Runs only after the definition is already in module.definitions.
        DefinitionRegistrar.markViewModel(appMaintenance)
    }
}
