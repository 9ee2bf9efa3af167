package orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Holds one composable lazy-item lambda, built when the object initialises, that calls
 * ConnectivityError.
 */
internal object ItemContentLambda {
    val instance: @Composable LazyItemScope.() -> Unit = {
        ConnectivityError()
    }
}
