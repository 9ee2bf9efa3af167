/*
 * Wraps a select clause as a waiter.
 */
package app.channel

import kotlin.jvm.JvmField
import coroutines.SelectClause

internal class WaiterEB(
    @JvmField val waiter: SelectClause
) {
    /**
     * Shows the wrapped waiter for debugging.
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
