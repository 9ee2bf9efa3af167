/*
 * Function object that ignores its argument and returns null for every item.
 */
package app.specials

internal object NullKeyLambda : (Any?) -> Any? {
	override fun invoke(item: Any?): Any? = null
}
