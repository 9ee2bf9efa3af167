/*
 * Adds DevOptionsViewModel to a KoinModule as a factory created through
 * BasketViewModelFactory.instance, and registers that definition with ModuleRegistry and
 * DefinitionRegistrar.
 */
package bindings

import app.di.BasketViewModelFactory
import definitions.ComponentDefinition
import devoptions.ui.DevOptionsViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class DevOptionsViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 because invoke takes exactly one KoinModule.
         */
        val instance = DevOptionsViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = BasketViewModelFactory.instance
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Factory kind gives a new DevOptionsViewModel on each resolve. The scopeQualifier comes
        // from the module, the qualifier is null and secondaryTypes is empty, so the definition is
        // found by class alone within that scope.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = DevOptionsViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
