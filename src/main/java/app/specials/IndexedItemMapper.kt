package app.specials

/** Per-item content type used by [androidx.compose.foundation.lazy.LazyListScope.items]. */
internal class IndexedItemMapper<T>(
	private val mapper: (T) -> Any?,
	private val items: List<T>,
) : (Int) -> Any? {
	/**
	 * Throws IndexOutOfBoundsException when index lies outside items.
	 */
	override fun invoke(index: Int): Any? = mapper(items[index])
}
