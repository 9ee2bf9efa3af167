/*
 * Invoking runs onTrue or onFalse, per the condition fixed at construction.
 */
package app.ui.home

class ConditionalAction(val onTrue: () -> Unit, val onFalse: () -> Unit, val condition: Boolean) : () -> Unit {
    override fun invoke() {
        (if (condition) onTrue else onFalse)()
    }
}
