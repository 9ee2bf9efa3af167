package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Collects flows for the life of the process, outside any screen.
 */
object Subscriptions {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Each value goes to onNext; a failure of the flow goes to onError and ends the collection.
     */
    fun <T> subscribe(flow: Flow<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
        scope.launch {
            flow.catch { onError(it) }.collect { onNext(it) }
        }
    }
}
