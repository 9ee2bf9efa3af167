/*
 * Wraps a string map; EMPTY is a shared, Java-static empty instance.
 */
package keyvalue

class StringMapHolder(val values: Map<String, String>) {
    companion object {
        @JvmField
        val EMPTY = StringMapHolder(emptyMap())
    }
}
