/*
 * Suspends until the channel accepts the value, then returns.
 */
package app.util

import kotlinx.coroutines.channels.SendChannel

suspend fun <T> emitValue(flow: SendChannel<T>, value: T) {
    flow.send(value)
}
