/*
 * Pushes one event into the view model's channel, suspending until it is received.
 */
package app.receipt2

internal class EventSender(
    private val viewModel: BelvoRoViewModel,
    private val event: BelvoRoEvent,
) {

    suspend fun send() {
        viewModel.eventChannel.send(event)
    }

}
