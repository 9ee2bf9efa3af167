/*
 * Turns an index into mapper's result for the item at that index; out-of-range indexes throw.
 */
package app.rewards.ui

class NullSupplierItemMapper(
    private val items: List<*>,
    private val mapper: (item: Any?) -> Any?) : (Int) -> Any? {

    override operator fun invoke(position: Int) = mapper.invoke(items[position])
}
