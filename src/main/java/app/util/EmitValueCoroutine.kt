package app.util

import app.channel.EventSender

suspend fun <T> emitValue(flow: EventSender<T>, value: T) {
    // Suspends for as long as send does, and the calling coroutine waits with it.
    flow.send(value)
}
