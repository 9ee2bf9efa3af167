/*
 * Registers ItemSyncViewModel in a KoinModule as a Koin single built from PrimaryServiceFactory.
 * Unlike the factory bindings beside it, this binding gives the definition only to ModuleRegistry.
 */
package bindings

import app.di.PrimaryServiceFactory
import app.data2.ItemSyncViewModel
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registry.ModuleRegistry

class ItemSyncViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 stands for the one KoinModule that invoke receives.
         */
        val instance = ItemSyncViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = PrimaryServiceFactory
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Kind.Single makes Koin create one ItemSyncViewModel and return that same object on later
        // lookups, while options is still built with false.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = ItemSyncViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Single,
            secondaryTypes = secondaryTypes,
            options = options
        )
        ModuleRegistry.register(module.instanceRegistry, definition)
    }
}
