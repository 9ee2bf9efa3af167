/*
 * Wraps a no-argument callback and runs it each time this object is invoked.
 */
package app.orders.ui

class UnitCallbackLambdaD(val action: () -> Unit) : () -> Unit {
    override operator fun invoke() = action()
}
