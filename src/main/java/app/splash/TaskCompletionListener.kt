/*
 * Resumes a suspended coroutine once a Play services task completes, whatever the task's outcome.
 */
package app.splash

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskCompletionListener<TResult>(
    val
    continuation: CancellableContinuation<Unit>
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        continuation.resume(Unit)
    }

}
