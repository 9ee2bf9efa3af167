/*
 * Runs block in the caller's coroutine context without switching dispatcher, and logs the elapsed
 * milliseconds.
 */
package app.util

import kotlin.system.measureTimeMillis
import timber.log.Timber

suspend inline fun timedMainSuspend(crossinline block: suspend () -> Unit) {
    measureTimeMillis {
        block()
    }.also { Timber.d("main operation took ${it}ms to execute") }
}
