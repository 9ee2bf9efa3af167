/*
 * Wraps a no-argument callback as a function type that forwards each call.
 */
package orders.ui

class DismissClickAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
