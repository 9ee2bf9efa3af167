/*
 * Removes every double-quote character from a string, wherever it occurs.
 */
package eta.tracking

object QuoteStripper : (String) -> String {
    override fun invoke(original: String): String {
        return original.replace("\"", "")
    }
}
