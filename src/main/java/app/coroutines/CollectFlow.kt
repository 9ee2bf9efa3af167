package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects [flow] in a coroutine of its own on the IO dispatcher, handing each value to [mapper].
 * An error ends the collection and goes to [onError] when one is given. Cancel the returned job to
 * stop collecting.
 */
fun <T> collectFlow(
    flow: Flow<T>,
    mapper: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
): Job = CoroutineScope(Dispatchers.IO).launch {
    val source = if (onError != null) flow.catch { onError(it) } else flow
    source.collect { mapper(it) }
}
