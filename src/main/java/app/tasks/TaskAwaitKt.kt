package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the task completes and returns its result, rethrowing its exception
 * or throwing [CancellationException] if it was cancelled.
 */
internal suspend fun <T> Task<T>.await(): T? =
    if (isComplete) {
        val e = exception
        if (e == null) {
            // Same order as TaskListener: exception first, then cancellation, then result.
            if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
            else result
        } else {
            throw e
        }
    } else {
        // With DirectExecutor the listener runs on whichever thread completes the task.
        suspendCancellableCoroutine { cont -> addOnCompleteListener(DirectExecutor, TaskListener(cont)) }
    }
