/*
 * Registers DeleteAccountViewModel as a Koin factory in a KoinModule, with
 * LegalDocsViewModelFactory.instance supplying each new instance.
 */
package bindings

import app.di.LegalDocsViewModelFactory
import account.DeleteAccountViewModel
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class DeleteAccountViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        val instance = DeleteAccountViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        // The block here is the instance field of LegalDocsViewModelFactory, not the
        // LegalDocsViewModelFactory object itself.
        val definitionBlock = LegalDocsViewModelFactory.instance
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = DeleteAccountViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        // The same definition goes to the module's instanceRegistry first and to
        // DefinitionRegistrar second. Invoking again creates and registers a second, separate
        // definition.
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
