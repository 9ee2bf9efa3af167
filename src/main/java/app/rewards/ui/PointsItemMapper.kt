package app.rewards.ui

/**
 * There is no bounds check, so a position outside items throws IndexOutOfBoundsException.
 */
class PointsItemMapper(
    private val items: List<*>,
    private val mapper: (Any?) -> Any?) : (Int) -> Any? {

    // Looks up the item at the given index and passes it to the mapper
    override operator fun invoke(position: Int) = mapper(items[position])
}
