package app.util

import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The caller suspends until block has run in a coroutine launched on scope, then resumes with its
 * result, or throws what block threw.
 */
suspend fun <R> runCatchingSuspend(scope: CoroutineScope, block: () -> R): R =
    suspendCoroutine { continuation ->
        scope.launch {
            continuation.resumeWith(runCatching(block))
        }
    }
