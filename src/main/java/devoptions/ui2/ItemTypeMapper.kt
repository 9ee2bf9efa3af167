/*
 * Maps a list position to typeMapper(items[index]). The constructor accepts only the
 * NullKeySelector object, so every in-range index yields null.
 */
package devoptions.ui2

class ItemTypeMapper(
    @JvmField val items: List<*>,
    typeMapper: NullKeySelector
) : Function1<Int, Any?> {
    @JvmField
    val typeMapper: (Any?) -> Any? = typeMapper

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return typeMapper(item)
    }
}
