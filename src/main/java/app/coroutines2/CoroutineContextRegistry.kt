/*
 * Holds the UI and network coroutine contexts, defaulting to Dispatchers.Main and Dispatchers.IO.
 */
package app.coroutines2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

data class CoroutineContextRegistry(
    val uiContext: CoroutineContext = Dispatchers.Main,
    val networkContext: CoroutineContext = Dispatchers.IO
)
