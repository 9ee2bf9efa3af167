/*
 * Returns the transformed item at an index; out-of-range indices throw.
 */
package app.ui.home

class ListItemMapLambda(
    private val items: List<Any?>,
    private val transform: (Any?) -> Any?) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = transform(items[index])
}
