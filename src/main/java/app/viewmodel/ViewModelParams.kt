/*
 * Holds what is needed to create a view model of type T: its class, an optional parameter factory
 * and an optional saved-state owner.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val parametersDefinition: (() -> DefinitionParameters)?,
    bundle: Bundle?,
    viewModelStore: ViewModelStore,
    val owner: SavedStateRegistryOwner?
) {
    /**
     * Fixed to null, because no constructor argument sets it.
     */
    val qualifier: Qualifier? = null
}
