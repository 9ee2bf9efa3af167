/*
 * Sends one fixed home event to a channel when invoked, suspending while the channel cannot accept
 * it.
 */
package app.home

import kotlinx.coroutines.channels.SendChannel

class HomeEventSender(
    private val sender: SendChannel<HomeEvent>,
    private val event: HomeEvent,
) {
    suspend operator fun invoke() {
        sender.send(event)
    }
}
