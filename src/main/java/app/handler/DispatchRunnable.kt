/*
 * Runnable that, when run, calls target.B with the stored payload and Unit.
 */
package app.handler

import zb.l_2
import zb.m_2

class DispatchRunnable(
    target: m_2<Unit>,
    payload: ComposeScreens,
) : Runnable {
    val target: l_2<Unit> = target
    val payload: ComposeScreens = payload

    override fun run() {
        target.B(payload, Unit)
    }
}
