/*
 * Adds ScannerViewModel to a KoinModule as a factory created through CartViewModelDefinition,
 * registering the definition with ModuleRegistry and then DefinitionRegistrar.
 */
package bindings

import app.di.CartViewModelDefinition
import app.barcode.ScannerViewModel
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class ScannerViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * One shared object; arity 1 equals the number of invoke parameters.
         */
        val instance = ScannerViewModelBinding(1)
    }

    /**
     * Builds a new ComponentDefinition on every call from the module's current options and
     * qualifier; nothing here checks whether ScannerViewModel was already registered.
     */
    override fun invoke(module: KoinModule) {
        val definitionBlock = CartViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = ScannerViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        // Registration goes to the module's instanceRegistry first, then to DefinitionRegistrar.
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
