package app.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Collects [flow] in the calling coroutine, handing each value to [onResult]; an error of the flow
 * ends the collection and goes to [onError].
 */
suspend fun <T> collectResult(flow: Flow<T>, onResult: (T) -> Unit, onError: (Throwable) -> Unit) =
    flow.catch { onError(it) }.collect { onResult(it) }
