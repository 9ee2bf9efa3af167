/*
 * Registers CancelOrderViewModel as a Koin factory in a KoinModule, built by
 * CancelOrderViewModelDefinition, and makes the definition known to ModuleRegistry and
 * DefinitionRegistrar.
 */
package bindings

import app.di.CancelOrderViewModelDefinition
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderViewModel
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class CancelOrderViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 matches the single KoinModule argument; the object holds no fields, so one copy
         * serves every module.
         */
        val instance = CancelOrderViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = CancelOrderViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Kind.Factory means Koin constructs a new CancelOrderViewModel on each resolve; the empty
        // secondaryTypes list means the definition answers to no extra type.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = CancelOrderViewModel::class,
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
