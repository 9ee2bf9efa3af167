/*
 * Describes ChangeOrderTutorialViewModel to the Koin module as a factory whose instances come from
 * ChangeOrderTutorialViewModelDefinition, then records that definition in the module's list and
 * tags it as a view model.
 */
package app.di

import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule
import app.changeorder.ChangeOrderTutorialViewModel

// Registers the change order tutorial view model as a view model factory.
object ChangeOrderTutorialModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // No qualifier and an empty secondary-type list are given, so only the
        // ChangeOrderTutorialViewModel class identifies this definition.
        val changeOrderTutorial = BeanDefinition(
            module.apiEndpoint,
            ChangeOrderTutorialViewModel::class,
            null,
            ChangeOrderTutorialViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        // The definition is stored first; the view-model flag below is applied to the same object
        // afterwards.
        ModuleRegistry.register(module.definitions, changeOrderTutorial)
        DefinitionRegistrar.markViewModel(changeOrderTutorial)
    }
}
