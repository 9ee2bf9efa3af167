/*
 * Ignores its argument and returns null for every item, including null.
 */
package devoptions.ui2

object NullKeySelector : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = null
}
