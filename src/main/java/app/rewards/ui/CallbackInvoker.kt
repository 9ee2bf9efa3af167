/*
 * Wraps a lambda as a function object, and invoke runs it.
 */
package app.rewards.ui

/**
 * A callback invoker
 */
class CallbackInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
