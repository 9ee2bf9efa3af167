/*
 * Defines the sending side of a channel, with close and close handlers.
 */
package app.channel

public interface SendChannel<E> {

    public suspend fun send(element: E)

    public fun trySend(element: E): Any

    public fun isClosedForSend(): Boolean

    public fun close(cause: Throwable? = null): Boolean

    public fun invokeOnClose(handler: CloseHandler)

}
