/*
 * Thin top-level wrappers over standard-library array helpers for copying ranges, filling, joining
 * to text and sorting. Each one forwards to a single library call and keeps no state, touching
 * only the arrays passed in. Three of them take an extra int whose bits replace given arguments
 * with library defaults.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import app.coroutine.ValueFactory
import app.ui.onecards.CardNumberComparator

@SinceKotlin("1.3")
public fun a(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun b(source: FloatArray, destination: FloatArray, endIndex: Int) {
    source.copyInto(destination, 0, 0, endIndex)
}

@SinceKotlin("1.3")
public fun c(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun d(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun e(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun f(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

public fun g(source: FloatArray, destination: FloatArray) {
    // Copies the first six floats to the same positions, so both arrays need at least six
    // elements.
    source.copyInto(destination, endIndex = 6)
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun h(source: IntArray, destination: IntArray, endIndex: Int, mask: Int) {
    // Offset and start are fixed at 0; with bit 8 set the whole source is copied, e.g. a 5-element
    // source copies 5, while mask 0 with endIndex 3 copies 3.
    source.copyInto(destination, 0, 0, if ((mask and 8) != 0) source.size else endIndex)
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun i(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int, mask: Int): Array<Any?> {
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        if ((mask and 4) != 0) 0 else startIndex,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

public fun j(array: IntArray) {
    array.fill(-1)
}

public fun k(array: Array<Any?>, value: ValueFactory) {
    array.fill(value)
}

public fun l(array: Array<out Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // The default separator gives text such as <1, 2> for [1, 2]; a null transform falls back to
    // each element's own string form.
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun m(array: Array<out Any?>, separator: String?, prefix: String?, postfix: String?, transform: ((Any?) -> CharSequence)?, mask: Int): String {
    val truncated: CharSequence? = if ((mask and 16) != 0) "..." else null
    // Limit -1 turns truncation off, so the truncated marker is never appended; with bit 1, 2 or 4
    // clear the matching text must be non-null or the !! throws.
    return array.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        -1,
        truncated ?: "...",
        if ((mask and 32) != 0) null else transform
    )
}

public fun n(array: Array<Any?>, comparator: Comparator<Any?>, toIndex: Int) {
    // Only indexes 0 until toIndex are sorted; the rest stay in place.
    array.sortWith(comparator, 0, toIndex)
}

public fun o(array: Array<Any?>, comparator: CardNumberComparator) {
    array.sortWith(comparator)
}
