/*
 * Runs block in scope after delayMs, and skips it if the coroutine has been cancelled by then.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun delayedAction(scope: CoroutineScope, delayMs: Long, block: suspend () -> Unit) {
    scope.launch {
        delay(delayMs)
        if (isActive) block()
    }
}
