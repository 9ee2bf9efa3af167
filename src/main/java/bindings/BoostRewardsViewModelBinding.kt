/*
 * Binds BoostRewardsViewModel into a KoinModule as a factory whose instances come from
 * OrderViewModelFactory2, then records the definition in two registries.
 */
package bindings

import app.di.OrderViewModelFactory2
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.specials2.BoostRewardsViewModel

class BoostRewardsViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        val instance = BoostRewardsViewModelBinding(1)
    }

    /**
     * The module supplies options, with false passed in, and its qualifier, which becomes the
     * scope qualifier; the definition's own qualifier stays null.
     */
    override fun invoke(module: KoinModule) {
        val definitionBlock = OrderViewModelFactory2
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = BoostRewardsViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        // Registration with the module's instanceRegistry comes first, then DefinitionRegistrar,
        // and both receive the same definition object.
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
