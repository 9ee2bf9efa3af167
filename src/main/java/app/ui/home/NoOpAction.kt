/*
 * Callable that does nothing; instance gives one shared object to reuse.
 */
package app.ui.home

class NoOpAction : () -> Unit {
    override fun invoke() {}

    companion object {
        val instance = NoOpAction()
    }
}
