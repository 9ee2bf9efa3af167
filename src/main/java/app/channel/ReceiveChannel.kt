/*
 * Defines the receiving side of a channel. It can suspend on receive, iterate, cancel, poll
 * without suspending, or receive through select.
 */
package app.channel

import request.ReceiveRequest
import flow.SelectFlow
import java.util.concurrent.CancellationException

public interface ReceiveChannel<E> {

    public suspend fun receive(): E

    public operator fun iterator(): ChannelIterator<E>

    public fun cancel(cause: CancellationException? = null)

    /**
     * Does not suspend; null is a possible result.
     */
    public fun poll(): E?

    public fun onReceiveOrNull(): SelectFlow<ChannelResult<E>>

    public fun select(receiveRequest: ReceiveRequest): E?
}
