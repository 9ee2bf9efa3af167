package app.shop.util

object AppUtils {

    /**
     * Replaces what [target] holds with [contents], keeping the same list instance; the contents
     * are copied first, so passing the target's own items leaves them in place.
     */
    fun <T> replaceContents(target: MutableList<T>, contents: List<T>) {
        val items = contents.toList()
        target.clear()
        target.addAll(items)
    }
}
