/*
 * Registers MelbeRaViewModel in a KoinModule with MelbeRaViewModelFactory as its definition block,
 * then records the definition with ModuleRegistry and DefinitionRegistrar in that order.
 */
package bindings

import app.di.MelbeRaViewModelFactory
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import nz.co.ixletro.clickcollect.main.list.melbera.MelbeRaViewModel
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class MelbeRaViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared binding object; arity 1 matches the one KoinModule argument of invoke.
         */
        val instance = MelbeRaViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = MelbeRaViewModelFactory
        // options(false) and the module's qualifier are read on every call, so the scopeQualifier
        // used below follows the module passed in.
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Factory kind: MelbeRaViewModel is created anew per request. No qualifier is set and
        // secondaryTypes is empty, so lookups must ask for this exact class.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = MelbeRaViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        // Both registries receive the same definition object, and a second invoke builds and
        // registers another one.
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
