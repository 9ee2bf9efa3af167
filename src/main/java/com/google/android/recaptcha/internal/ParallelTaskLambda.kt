package com.google.android.recaptcha.internal

import zb.a
import zb.i0_2

/**
 * Runs one [AssessmentTask] per item of the session concurrently,
 * awaits all of them, folds their failures together and returns a Result.
 *
 * @param container The session whose items are run
 * @param timeoutMillis Timeout handed to each task
 * @param request Request handed to each task
 */
internal class ParallelTaskLambda(
    private val container: AssessmentSession,
    private val timeoutMillis: Long,
    private val request: AssessmentRequest,
) : suspend (i0_2) -> Result<Unit> {

    override suspend fun invoke(coroutineScope: i0_2): Result<Unit> {
        // 1. Start a task for every item in parallel
        val deferredTasks = container.items.map { signal ->
            coroutineScope.a(block = AssessmentTask(signal, timeoutMillis, request))
        }

        // 2. Await all results
        val allResultsDeferred = a(*deferredTasks.toTypedArray())

        // 3. Collect failures: a single RecaptchaException is kept as is,
        //    any further failure turns it into an aggregate error
        var criticalException: Throwable? = null

        // With no items the loop never runs and the result is success.
        for (result in allResultsDeferred) {
            val error = result.exceptionOrNull()
            if (error != null) {
                // Successes skip this branch, so a later success never clears a recorded failure;
                // failures A then B yield AGGREGATE rather than B.
                criticalException = if (criticalException == null) {
                    error
                } else {
                    // An earlier failure is already recorded, report a generic aggregate error instead
                    RecaptchaException(ErrorType.INTERNAL, ErrorReason.AGGREGATE, null)
                }
            }
        }

        // 4. Return final result
        return if (criticalException != null) {
            // Exactly one exception is returned, even when several tasks failed.
            Result.failure(criticalException)
        } else {
            Result.success(Unit)
        }
    }
}
