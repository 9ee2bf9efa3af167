/*
 * A no-argument callback that sets the AtomicBoolean it holds to false each time it is invoked.
 */
package app.rewards.ui

import java.util.concurrent.atomic.AtomicBoolean

class ResetFlagAction(
    val flag: AtomicBoolean
) : () -> Unit {
    override fun invoke() {
        flag.set(false)
    }
}
