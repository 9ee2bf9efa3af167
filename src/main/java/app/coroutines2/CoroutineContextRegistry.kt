package app.coroutines2

import coroutinecore.DispatcherHolder
import coroutineinternal.MainDispatcherProvider
import kotlin.coroutines.CoroutineContext

/**
 * Either default can be replaced through copy(), keeping the other.
 */
data class CoroutineContextRegistry(
    val uiContext: CoroutineContext = MainDispatcherProvider.mainDispatcher,
    val networkContext: CoroutineContext = DispatcherHolder.ioDispatcher
)
