/*
 * Adds StoreLocatorViewModel to a KoinModule as a factory made by LocationViewModelDefinition,
 * then registers that definition with ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.LocationViewModelDefinition
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.storelocator.StoreLocatorViewModel

class StoreLocatorViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 because invoke takes one KoinModule and returns Unit.
         */
        val instance = StoreLocatorViewModelBinding(1)
    }

    /**
     * Reads the module's options with false and its qualifier, then builds a fresh factory
     * definition for StoreLocatorViewModel with no secondary types. It hands the same object to
     * both registries in turn.
     */
    override fun invoke(module: KoinModule) {
        val definitionBlock = LocationViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = StoreLocatorViewModel::class,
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
