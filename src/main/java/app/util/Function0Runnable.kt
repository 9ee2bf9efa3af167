/*
 * Wraps a Kotlin no-argument lambda as a Runnable for Java APIs.
 */
package app.util

class Function0Runnable(private val action: () -> Unit) : Runnable {
    override fun run() = action()
}
