/*
 * Abstract base whose L override forwards delay, runnable and context unchanged to n0_2.a.L and
 * returns its result.
 */
package app.handler

import kotlin.coroutines.CoroutineContext
import zb.c2_2
import zb.n0_2
import zb.q0_2
import zb.z0_2

abstract class HandlerDispatcher : c2_2(), q0_2 {
    override fun L(
        delay: Long,
        runnable: Runnable,
        context: CoroutineContext,
    ): z0_2 {
        return n0_2.a.L(delay, runnable, context)
    }
}
