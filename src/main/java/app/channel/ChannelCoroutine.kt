/*
 * Runs a coroutine bound to a channel so that the coroutine's ending closes that channel. A normal
 * finish closes it with no cause, and a failure closes it with the failure.
 */
package app.channel

import kotlin.coroutines.CoroutineContext

public class ChannelCoroutine<E>(
    context: CoroutineContext,
    channel: EventChannel<E>,
) : AbstractCoroutine<Unit>(context, channel), Channel<E> {

    override val isActive: Boolean
        get() = super.isActive

    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override fun handleJobException(cause: Throwable, handled: Boolean) {
        if (!channel.close(cause) && !handled) {
            kotlinx.coroutines.handleCoroutineException(context, cause)
        }
    }

    /**
     * On normal completion the channel is closed with a null cause.
     */
    override fun afterCompletion(value: Unit) {
        channel.close(null)
    }

}
