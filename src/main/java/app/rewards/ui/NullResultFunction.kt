/*
 * A single shared mapper that ignores its argument and always returns null.
 */
package app.rewards.ui

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
