/*
 * Contract for components with a start entry point, plus an INITIAL_STATE constant of zero.
 */
package app.session3

interface Startable {
    fun start()

    companion object {
        const val INITIAL_STATE = 0
    }
}
