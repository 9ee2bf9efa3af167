/*
 * Returns null for every item, so all list rows share one content type.
 */
package orders.ui

object NullKeyProvider : (Any) -> Any? {
  override fun invoke(item: Any) = null
}
