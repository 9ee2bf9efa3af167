/*
 * Adapts a no-argument lambda to Function0, calling it on each invoke.
 */
package orders.ui

internal class ActionWrapper(
    private val f: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        f()
    }
}
