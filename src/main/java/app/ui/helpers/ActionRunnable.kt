/*
 * Adapts a Kotlin lambda to Runnable, so that DelayedActionOnShowListener can post it to a
 * Handler.
 */
package app.ui.helpers

class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
