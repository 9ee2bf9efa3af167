/*
 * Runs a block on the IO dispatcher in a new scope tied to no lifecycle and logs how long it took;
 * the returned Job can cancel it.
 */
package app.util

import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

inline fun launchIo(crossinline block: suspend () -> Unit): Job = CoroutineScope(Dispatchers.IO).launch {
    measureTimeMillis {
        block()
    }.also { Timber.d("io operation took ${it}ms to execute") }
}
