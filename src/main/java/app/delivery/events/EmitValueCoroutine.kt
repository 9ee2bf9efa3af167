/*
 * When invoked, sends the value once to the given channel and suspends until the channel accepts
 * it.
 */
package app.delivery.events

import kotlinx.coroutines.channels.SendChannel

// coroutine: EmitValueCoroutine
class EmitValueCoroutine(private val sink: SendChannel<Any?>, private val value: Any?) {
    suspend operator fun invoke() = sink.send(value)
}
