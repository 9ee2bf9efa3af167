/*
 * Registers BarcodeScanViewModel with a KoinModule as a Koin factory, so each request builds a new
 * instance through HomeViewModelDefinition.
 */
package bindings

import app.di.HomeViewModelDefinition
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.scan.BarcodeScanViewModel

class BarcodeScanViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared instance; arity 1 matches the one KoinModule argument that invoke takes.
         */
        val instance = BarcodeScanViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = HomeViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // The definition is scoped by the module's own qualifier and carries no qualifier of its
        // own and no secondary types; it goes to ModuleRegistry before DefinitionRegistrar.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = BarcodeScanViewModel::class,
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
