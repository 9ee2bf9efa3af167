package app.util

/**
 * A missing number counts as zero.
 */
fun Double?.orZero(): Double = this ?: 0.0
