package app.util

import java.text.DecimalFormat

/**
 * Performs number formatting.
 */
object NumberFormatter {

    /**
     * Formatter using grouping and decimal marks based on the default locale.
     */
    private val formatter: DecimalFormat = DecimalFormat("#,###,###")

    /**
     * Formats the provided count for display.
     */
    fun formatCount(count : Int?) : String
        = count?.let { formatter.format(count) } ?: ""
}
