/*
 * Registers ZalbetiaFormManager in a KoinModule with ShopRepositoryFactory.instance as its
 * definition block and adds the definition to ModuleRegistry. It then binds FormActionsListener to
 * the same definition; DefinitionRegistrar is not called.
 */
package bindings

import app.di.ShopRepositoryFactory
import org.koin.dsl.bind
import definitions.ComponentDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import zalbetia.FormActionsListener
import zalbetia.ZalbetiaFormManager
import modules.KoinModule
import org.koin.core.definition.Kind
import registry.ModuleRegistry

class ZalbetiaFormManagerBinding(arity: Int) : Lambda<Unit>(arity), Function1<KoinModule, Unit> {
    companion object {
        /**
         * Shared object; arity 1 matches the one KoinModule argument.
         */
        val instance = ZalbetiaFormManagerBinding(1)
    }

    override fun invoke(module: KoinModule) {
        val definitionBlock = ShopRepositoryFactory.instance
        val options = module.options(true)
        val qualifier = module.qualifier
        val secondaryTypes = emptyList<KClass<*>>()
        // Single kind keeps one shared ZalbetiaFormManager. options is built with true, where the
        // view model bindings pass false.
        val definition = ComponentDefinition(
            scopeQualifier = qualifier,
            clazz = ZalbetiaFormManager::class,
            qualifier = null,
            definitionBlock = definitionBlock,
            kind = Kind.Single,
            secondaryTypes = secondaryTypes,
            options = options
        )
        ModuleRegistry.register(module.instanceRegistry, definition)
        // Koin's bind attaches FormActionsListener as an extra type of this definition, whose
        // secondaryTypes started empty. The call runs after the ModuleRegistry call, on the same
        // object.
        definition.bind(FormActionsListener::class)
    }
}
