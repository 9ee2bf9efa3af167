package util

import java.math.BigDecimal

/**
 * Number helpers for product quantities.
 */
object QuantityFormatter {
    /**
     * A missing quantity value counts as zero.
     */
    fun valueOrZero(value: Double?): Double = value ?: 0.0

    /**
     * The quantity as shown on the trolley buttons: no trailing zeros, e.g. 2.0 shows as "2" and
     * 1.250 as "1.25".
     */
    fun format(value: Double): String = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
}
