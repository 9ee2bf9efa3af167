package text

/**
 * Joins display fragments into one string with no separator, as string templates do (a null
 * fragment reads "null").
 */
object TextJoiner {
    fun join(vararg parts: String?): String = parts.joinToString("")
}
