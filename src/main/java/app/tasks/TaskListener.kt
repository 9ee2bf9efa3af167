/*
 * Connects a Play Services task's completion to a waiting coroutine, which suspends until the task
 * resolves.
 */
package app.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class TaskListener<TResult>(
    private val continuation: CancellableContinuation<TResult?>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        // An exception takes priority. resumeWithException returns Unit, which is non-null, so the
        // elvis branch is skipped.
        task.exception?.let {
            continuation.resumeWithException(it)
        } ?: if (task.isCanceled) {
            // A cancelled task with no exception cancels the waiting coroutine.
            continuation.cancel()
        } else {
            // The result may be null, so the continuation is typed nullable.
            continuation.resume(task.result)
        }
    }
}
