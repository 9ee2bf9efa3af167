package app.home

class IndexLookup(
    private val list: List<*>,
) : (Int) -> Any? {

    // Reads the item at the index; no value is derived from it
    override fun invoke(index: Int): Any? {
        // An index outside the list throws here.
        list[index]
        // The result is null for every index that exists.
        return null
    }
}
