/*
 * Registers RewardsViewModel with a KoinModule as a factory whose block is
 * SessionViewModelDefinition, then adds the definition to ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.SessionViewModelDefinition
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.rewards.RewardsViewModel

class RewardsViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 is for invoke's single KoinModule; the object holds no state.
         */
        val instance = RewardsViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = SessionViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // With Kind.Factory, each resolve yields a new RewardsViewModel. The scope comes from the
        // module's qualifier, and no own qualifier or secondary type is attached.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = RewardsViewModel::class,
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
