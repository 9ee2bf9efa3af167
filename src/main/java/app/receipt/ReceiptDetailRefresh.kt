package app.receipt

import kotlinx.coroutines.channels.Channel
import nz.co.ixletro.clickcollect.main.receiptdetail.ReceiptDetailEvent

/**
 * Sends the given receipt detail event to the channel
 */
class ReceiptDetailRefresh(
    private val stateHolder: Channel<ReceiptDetailEvent>,
    private val event: ReceiptDetailEvent
) {
    /**
     * Suspends until the channel accepts the event, depending on its buffer capacity.
     */
    suspend fun refresh() {
        stateHolder.send(event)
    }
}
