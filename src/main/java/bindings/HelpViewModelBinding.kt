/*
 * Registers HelpViewModel with a KoinModule as a factory built from HelpViewModelDefinition, then
 * records it in ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.HelpViewModelDefinition
import definitions.ComponentDefinition
import app.account.help.HelpViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class HelpViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared instance with no state, with arity 1 for the one KoinModule parameter.
         */
        val instance = HelpViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = HelpViewModelDefinition
        // The flag passed to options is false for this factory. The qualifier read next becomes
        // the scope, while the definition's own qualifier is null.
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = HelpViewModel::class,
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
