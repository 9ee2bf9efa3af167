/*
 * Adds ItemDetailViewModel to a KoinModule as a factory whose instances come from
 * ListItemViewModelFactory.instance, registering the definition with ModuleRegistry and
 * DefinitionRegistrar.
 */
package bindings

import app.di.ListItemViewModelFactory
import definitions.ComponentDefinition
import app.ui.edititem.ItemDetailViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class ItemDetailViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * One shared object; arity 1 matches invoke's KoinModule parameter.
         */
        val instance = ItemDetailViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = ListItemViewModelFactory.instance
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Each resolve of ItemDetailViewModel runs the definition block anew, because Kind.Factory
        // keeps no instance. The empty secondaryTypes list adds no other lookup type.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = ItemDetailViewModel::class,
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
