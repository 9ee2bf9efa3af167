package registry

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.addDefinition

/**
 * Adds a definition to a module's definition set; a second definition for the same type and
 * qualifier is refused unless its options allow the override.
 */
object ModuleRegistry {
    fun register(definitions: HashSet<BeanDefinition<*>>, definition: BeanDefinition<*>) {
        definitions.addDefinition(definition)
    }
}
