package pricing

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats an order amount as New Zealand dollars ("$12.50"); a null amount gives an empty string.
 */
object PriceFormatter {

    fun format(amount: Float?): String =
        amount?.let { NumberFormat.getCurrencyInstance(Locale("en", "NZ")).format(it.toDouble()) } ?: ""
}
