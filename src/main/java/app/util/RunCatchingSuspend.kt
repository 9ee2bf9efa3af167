package app.util

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller suspends until block has run in a coroutine launched on scope, then resumes with its
 * result.
 */
suspend fun <R> runCatchingSuspend(scope: CoroutineScope, block: () -> R): R =
    suspendCoroutine { continuation ->
        scope.launch {
            continuation.resume(block())
        }
    }
