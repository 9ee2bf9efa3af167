/*
 * Registers WebShopSignInViewModel in a KoinModule as a factory whose instances come from
 * LoginSuccessViewModelFactory, then records it with ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.LoginSuccessViewModelFactory
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry
import signin.WebShopSignInViewModel

class WebShopSignInViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared object; arity 1 is for invoke's KoinModule.
         */
        val instance = WebShopSignInViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = LoginSuccessViewModelFactory
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Each lookup of WebShopSignInViewModel in the module's scope runs the definition block
        // again, since Kind.Factory keeps nothing. No qualifier or extra types are attached.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = WebShopSignInViewModel::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Factory,
            secondaryTypes = secondaryTypes,
            options = options
        )
        // ModuleRegistry gets the module's instanceRegistry and the definition before
        // DefinitionRegistrar sees it.
        ModuleRegistry.register(module.instanceRegistry, definition)
        DefinitionRegistrar.register(definition)
    }
}
