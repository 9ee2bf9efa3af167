/*
 * Registers CheckoutViewModel in a KoinModule as a factory backed by CheckoutViewModelDefinition,
 * so every lookup gets a fresh view model.
 */
package bindings

import app.di.CheckoutViewModelDefinition
import definitions.ComponentDefinition
import app.home.CheckoutViewModel
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class CheckoutViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Arity 1 matches Function1<KoinModule, Unit>, and callers invoke it as instance(module).
         */
        val instance = CheckoutViewModelBinding(1)
    }

    /**
     * Builds one ComponentDefinition per call, using the module's qualifier as scope with no own
     * qualifier and no secondary types. It then registers the definition with ModuleRegistry and
     * DefinitionRegistrar.
     */
    override fun invoke(module: KoinModule) {
        val definitionBlock = CheckoutViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = CheckoutViewModel::class,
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
