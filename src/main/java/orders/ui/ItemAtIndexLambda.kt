/*
 * Maps a list index to whatever the key provider returns for that item.
 */
package orders.ui

class ItemAtIndexLambda(
  private val keyProvider: (Any) -> Any?,
  private val items: List<Any>,
) : (Int) -> Any? {

  /**
   * An index outside items throws IndexOutOfBoundsException.
   */
  override fun invoke(index: Int) = keyProvider(items[index])
}
