/*
 * Wraps a no-argument lambda in an object that is itself callable and forwards each call to it.
 */
package app.orders.ui

class ActionInvokerTwo(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
