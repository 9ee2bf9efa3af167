/*
 * Registers SplashViewModel in a KoinModule as a factory built by SplashViewModelFactory, and
 * records the definition in ModuleRegistry and DefinitionRegistrar.
 */
package bindings

import app.di.SplashViewModelFactory
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modules.KoinModule
import nz.co.ixletro.clickcollect.splash.SplashViewModel
import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import registry.ModuleRegistry

class SplashViewModelBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared instance with no state; arity 1 matches the single KoinModule argument.
         */
        val instance = SplashViewModelBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = SplashViewModelFactory
        val options = module.options(false)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Factory kind means Koin builds a new SplashViewModel each time it is resolved. The scope
        // qualifier is the module's, the own qualifier is null and the secondary types are empty.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = SplashViewModel::class,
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
