package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import x4.c_2

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val parametersDefinition: (() -> wk.a_2)?,
    bundle: Bundle?,
    viewModelStore: ViewModelStore,
    val owner: c_2?
) {
    /**
     * No constructor argument sets this, so it is always null.
     */
    val qualifier: xk.a_2? = null
}
