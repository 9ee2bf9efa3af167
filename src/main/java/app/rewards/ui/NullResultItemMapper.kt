/*
 * Turns a list position into mapper's result for the item stored there.
 */
package app.rewards.ui

class NullResultItemMapper(
    private val items: List<*>,
    private val mapper: (item: Any?) -> Any?) : (Int) -> Any? {

    override operator fun invoke(position: Int) = mapper.invoke(items[position])
}
