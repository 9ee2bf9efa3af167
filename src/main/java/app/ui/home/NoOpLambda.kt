/*
 * A do-nothing () -> Unit shared through one static instance.
 */
package app.ui.home

class NoOpLambda : () -> Unit {

    override fun invoke() {
    }

    companion object {

        @JvmField
        val instance = NoOpLambda()
    }
}
