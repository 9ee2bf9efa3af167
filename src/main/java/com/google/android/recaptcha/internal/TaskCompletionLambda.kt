package com.google.android.recaptcha.internal

import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import zb.o0_2

/**
 * Invoked when the deferred calculation completes.
 * Maps the deferred's state to the Task result or exception.
 */
internal class TaskCompletionLambda(
    private val taskSource: TaskCompletionSource<Any?>,
    private val deferred: o0_2<*>
) : Function1<Throwable?, Unit> {

    override fun invoke(throwable: Throwable?) {
        // Cancellation is passed on to the Task as is
        if (throwable is CancellationException) {
            taskSource.setException(throwable)
            // Returning here keeps the source from being completed twice, which a
            // TaskCompletionSource does not allow.
            return
        }

        // Handle Completion (Success or Failure)
        val completionException = deferred.t()

        // A null completion exception from the deferred means success.
        if (completionException == null) {
            // Success: Retrieve result from the deferred and set it on the Task
            val result = deferred.g()
            taskSource.setResult(result)
        } else {
            // Failure: Map the exception and set it on the Task
            val mappedException = when (completionException) {
                is Exception -> completionException
                else -> RuntimeExecutionException(completionException)
            }
            // Task failures must be Exceptions, so other Throwables such as Errors are wrapped in
            // RuntimeExecutionException.
            taskSource.setException(mappedException)
        }
    }
}
