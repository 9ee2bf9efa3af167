/*
 * Wrappers over standard-library clamping and range building that read only their arguments.
 */
@file:JvmMultifileClass
@file:JvmName("RangesKt")

package kotlin.ranges

import bounds.RangeBound

public fun a(value: Long): Long {
    return value.coerceAtLeast(0L)
}

public fun b(value: RangeBound, minimumValue: RangeBound): Comparable<RangeBound> {
    return value.coerceAtLeast(minimumValue)
}

public fun c(value: Int, range: IntRange): Int {
    return value.coerceIn(range)
}

public fun d(value: Long, range: LongRange): Long {
    return value.coerceIn(range)
}

public fun e(value: Int, minimumValue: Int?, maximumValue: Int?): Comparable<Int> {
    // A null bound leaves that side unclamped; a minimum above the maximum throws.
    return value.coerceIn(minimumValue, maximumValue)
}

@SinceKotlin("1.1")
public fun f(end: Float): ClosedFloatingPointRange<Float> {
    // An end below zero gives an empty range.
    return 0.0f.rangeTo(end)
}
