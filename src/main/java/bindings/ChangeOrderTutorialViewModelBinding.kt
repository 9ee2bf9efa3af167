/*
 * Adds ChangeOrderTutorialViewModel to a KoinModule as a factory produced by
 * ChangeOrderViewModelDefinition, then passes the definition to ModuleRegistry and
 * DefinitionRegistrar in that order.
 */
package bindings

import app.di.ChangeOrderViewModelDefinition
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.tutorial.ChangeOrderTutorialViewModel

class ChangeOrderTutorialViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Single reusable instance; 1 is the arity matching invoke's one parameter.
         */
        val instance = ChangeOrderTutorialViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = ChangeOrderViewModelDefinition
        // options(false) and the qualifier are taken from the module on each call, so the
        // definition follows whatever the module holds at that moment.
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = ChangeOrderTutorialViewModel::class,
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
