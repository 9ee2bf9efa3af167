/*
 * Adds WebShopViewModel to a KoinModule as a factory built by WebShopViewModelFactory, registering
 * the definition with ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.WebShopViewModelFactory
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.shop.state.WebShopViewModel

class WebShopViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * One reusable object; arity 1 matches invoke's single parameter.
         */
        val instance = WebShopViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = WebShopViewModelFactory
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // The definition is scoped by module.qualifier, with a null own qualifier, an empty
        // secondaryTypes list and options built with false, so each resolve yields a new
        // WebShopViewModel.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = WebShopViewModel::class,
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
