package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Collects this flow on the main thread, handing each value to [action]. An exception from the
 * flow goes to [onError] (when given) and ends the collection instead of crashing the app.
 */
fun <T> Flow<T>.collectSafely(action: (T) -> Unit, onError: ((Throwable) -> Unit)?): Job =
    CoroutineScope(Dispatchers.Main).launch {
        catch { error -> onError?.invoke(error) }
            .collect { action(it) }
    }
