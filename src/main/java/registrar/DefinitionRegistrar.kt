package registrar

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition

/**
 * Marks a registered definition as a view model, so Koin builds it through a ViewModelStore.
 */
object DefinitionRegistrar {
    fun markViewModel(definition: BeanDefinition<*>) {
        definition.setIsViewModel()
    }

    fun register(definition: BeanDefinition<*>) {
        markViewModel(definition)
    }
}
