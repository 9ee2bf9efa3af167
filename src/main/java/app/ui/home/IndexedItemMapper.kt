/*
 * Maps an index to the mapper's result for that list element.
 */
package app.ui.home

class IndexedItemMapper(
    private val items: List<Any>,
    private val mapper: (Any) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = mapper(items[index])
}
