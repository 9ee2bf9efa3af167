package flows

import app.coroutines.collectFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs the upstream of this flow on the IO dispatcher.
 */
fun <T> Flow<T>.flowOnIo(): Flow<T> = flowOn(Dispatchers.IO)

/**
 * Collects this flow in the background, handing each value to [onEach]; an error ends the
 * collection and goes to [onFailure].
 */
fun <T> Flow<T>.collectWith(onEach: (T) -> Unit, onFailure: (Throwable) -> Unit): Job =
    collectFlow(this, onEach, onFailure)
