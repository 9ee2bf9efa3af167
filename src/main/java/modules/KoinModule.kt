@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package modules

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

/**
 * The Koin [Module] a definition group hands to its bindings: the module's root scope, its
 * definition set and its options, under the names the bindings use.
 */
class KoinModule(val module: Module) {
    val apiEndpoint: Qualifier get() = module.rootScope

    val qualifier: Qualifier get() = module.rootScope

    val definitions: HashSet<BeanDefinition<*>> get() = module.definitions

    val instanceRegistry: HashSet<BeanDefinition<*>> get() = module.definitions

    fun createOptions(override: Boolean): Options = module.makeOptions(override)

    fun options(override: Boolean): Options = module.makeOptions(override)
}
