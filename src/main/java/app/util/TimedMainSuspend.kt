package app.util

import kotlin.system.measureTimeMillis

suspend inline fun timedMainSuspend(crossinline block: suspend () -> Unit) {
    // Logs the block's elapsed wall time in ms, including time spent suspended.
    measureTimeMillis {
        block()
    }.also { fl.a_2.a("main operation took ${it}ms to execute") }
}
