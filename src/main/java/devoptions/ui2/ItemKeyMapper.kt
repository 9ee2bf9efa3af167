/*
 * Maps a list position to keyMapper(items[index]). The constructor accepts only the NullKeyMapper
 * object, so every in-range index yields null.
 */
package devoptions.ui2

class ItemKeyMapper(
    @JvmField val items: List<*>,
    keyMapper: NullKeyMapper
) : Function1<Int, Any?> {
    @JvmField
    val keyMapper: (Any?) -> Any? = keyMapper

    override fun invoke(index: Int): Any? {
        val item = items[index]
        return keyMapper(item)
    }
}
