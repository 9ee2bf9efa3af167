/*
 * Maps a list position to mapper(items[index]). The constructor accepts only the NullItemSelector
 * object, so every in-range index yields null.
 */
package devoptions.ui2

class ItemIndexMapper(
    @JvmField val items: List<*>,
    mapper: NullItemSelector
) : Function1<Int, Any?> {
    @JvmField
    val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
