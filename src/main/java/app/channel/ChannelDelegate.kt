/*
 * Adapts a continuation so it can act as a select clause.
 */
package app.channel

import select.SelectInstance
import kotlin.jvm.JvmField
import coroutines.CancellableContinuationImpl
import coroutines.SelectClause

internal class ChannelDelegate<E>(
    @JvmField val channel: CancellableContinuationImpl<ChannelResult<E>>,
) : SelectClause {

    /**
     * Registration is passed straight to the continuation with the same select and index.
     */
    override fun registerSelectClause(select: SelectInstance<*>, index: Int) {
        channel.registerSelect(select,index)
    }
}
