/*
 * Top-level wrappers that forward to standard-library collection and iterable operations: slicing,
 * converting, set algebra, searching, joining, extremes and in-place edits. Those that add, remove
 * or retain elements work in place; the rest build new results and leave their inputs untouched.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.EnumSet

public fun A(list: List<Any?>, count: Int): List<Any?> {
    return list.take(count)
}

public fun B(list: List<Float>): FloatArray {
    return list.toFloatArray()
}

public fun C(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

public fun D(collection: Collection<Any?>): Set<Any?> {
    return collection.toMutableSet()
}

public fun E(set: Set<Any?>, other: Collection<Any?>): Set<Any?> {
    return set.union(other)
}

public fun F(list: List<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> {
    // The result is as long as the shorter list.
    return list.zip(other)
}

public fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

public fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

public fun c(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

public fun <T : Comparable<T>> d(list: List<T?>, element: T?): Int {
    // The list must be sorted ascending with nulls first; a miss returns -(insertion point) - 1,
    // e.g. 4 in [1, 3, 5] gives -3.
    return list.binarySearch(element)
}

@SinceKotlin("1.2")
public fun e(list: List<Any?>, size: Int): List<List<Any?>> {
    // The last chunk may be shorter; a size below 1 throws.
    return list.chunked(size)
}

public fun f(iterable: Iterable<Any?>): Int {
    // Gives the size for a Collection and 10 for any other iterable.
    return iterable.collectionSizeOrDefault(10)
}

public fun g(collection: Collection<Any?>): List<Any?> {
    return collection.distinct()
}

public fun h(list: List<Any?>, count: Int): List<Any?> {
    return list.drop(count)
}

public fun i(list: List<Any?>): List<Any?> {
    return list.dropLast(1)
}

public fun <R> j(collection: Collection<*>, klass: Class<R>): List<R> {
    return collection.filterIsInstance(klass)
}

public fun k(collection: Collection<Any?>): List<Any> {
    return collection.filterNotNull()
}

public fun l(set: LinkedHashSet<Any?>): Any? {
    // Throws NoSuchElementException on an empty set; otherwise gives the earliest inserted
    // element.
    return set.first()
}

public fun m(collection: Collection<Iterable<Any?>>): List<Any?> {
    return collection.flatten()
}

public fun n(list: List<Any?>, builder: StringBuilder, separator: String): Appendable {
    return list.joinTo(builder, separator)
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun o(iterable: Iterable<Any?>, separator: String?, prefix: String?, postfix: String?, transform: ((Any?) -> CharSequence)?, mask: Int): String {
    val truncated: CharSequence? = if ((mask and 16) != 0) "..." else null
    // Limit -1 means no truncation; a null separator, prefix or postfix whose mask bit is clear
    // throws on !!.
    return iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        -1,
        truncated ?: "...",
        if ((mask and 32) != 0) null else transform
    )
}

public fun p(element: Float?): List<Float> {
    return listOfNotNull(element)
}

@SinceKotlin("1.4")
public fun q(collection: Collection<Float>): Float? {
    // Returns null when empty and NaN if any element is NaN.
    return collection.maxOrNull()
}

@SinceKotlin("1.4")
public fun <T : Comparable<T>> r(list: ArrayList<T>): T? {
    return list.minOrNull()
}

@SinceKotlin("1.4")
public fun s(collection: Collection<Float>): Float? {
    return collection.minOrNull()
}

public fun t(list: List<Any?>, element: Any?): List<Any?> {
    return list.plus(element)
}

public fun u(list: List<Any?>, other: List<Any?>): List<Any?> {
    return list.plus(other)
}

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
public fun v(list: ArrayList<Any?>): Any? {
    // Removes the element from the list; gives null on an empty list.
    return list.removeFirstOrNull()
}

public fun <E : Enum<E>> w(set: EnumSet<E>, predicate: (E) -> Boolean) {
    set.retainAll(predicate)
}

public fun x(list: List<Any?>): List<Any?> {
    return list.reversed()
}

public fun y(progression: IntProgression, other: IntProgression): Set<Int> {
    // Keeps the first range's order, e.g. 1..5 minus 2..3 gives [1, 4, 5].
    return progression.subtract(other)
}

public fun z(list: ArrayList<Int>): Int {
    // Uses Int addition, so a sum past Int.MAX_VALUE wraps without error.
    return list.sum()
}
