package util

/**
 * Number helpers for product quantities.
 */
object QuantityFormatter {
    /**
     * A missing quantity value counts as zero.
     */
    fun valueOrZero(value: Double?): Double = value ?: 0.0
}
