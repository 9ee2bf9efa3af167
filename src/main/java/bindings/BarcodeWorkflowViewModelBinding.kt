/*
 * Adds a factory definition for BarcodeWorkflowViewModel to a KoinModule, so the view model is
 * created from ViewModelDefinition on every lookup.
 */
package bindings

import app.di.ViewModelDefinition
import app.barcode.BarcodeWorkflowViewModel
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class BarcodeWorkflowViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * One object with no state serves every module; arity 1 is the number of parameters invoke
         * takes.
         */
        val instance = BarcodeWorkflowViewModelBinding(1)
    }

    /**
     * Options and qualifier are read from the module at call time, so a module set up differently
     * gives a differently scoped definition. The same definition object is then handed to two
     * registries.
     */
    override fun invoke(module: KoinModule) {
        val definitionBlock = ViewModelDefinition
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = BarcodeWorkflowViewModel::class,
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
