/*
 * Adds LegalViewModel to a KoinModule as a factory built by LegalDocsViewModelFactory2, handing
 * the definition to ModuleRegistry and then to DefinitionRegistrar.
 */
package bindings

import app.di.LegalDocsViewModelFactory2
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import app.terms.LegalViewModel

class LegalViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Reusable instance; 1 is the arity of invoke.
         */
        val instance = LegalViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = LegalDocsViewModelFactory2
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // The definition is scoped by the module's qualifier, with a null own qualifier and no
        // secondary types, so a new LegalViewModel is built on every resolve of that exact class
        // within the scope.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = LegalViewModel::class,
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
