/*
 * Top-level wrappers over standard-library string tests, searches, slices and rewrites, some with
 * fixed arguments such as case-insensitive matching, a set prefix or suffix, or a padding
 * character. Each returns a new value and leaves the text unchanged. Three take a mask int that
 * swaps given arguments for library defaults.
 */
@file:JvmMultifileClass
@file:JvmName("StringsKt")

package kotlin.text

public fun A(text: CharSequence, delimiters: Array<String>): List<String> {
    // At each position the first matching delimiter in array order wins.
    return text.split(*delimiters)
}

public fun B(text: String, prefix: String): Boolean {
    return text.startsWith(prefix, true)
}

public fun C(text: String, prefix: String, startIndex: Int): Boolean {
    return text.startsWith(prefix, startIndex, true)
}

public fun D(text: CharSequence): Boolean {
    return text.startsWith("res/")
}

public fun E(text: CharSequence, char: Char): Boolean {
    return text.startsWith(char)
}

public fun F(text: String, prefix: String): Boolean {
    return text.startsWith(prefix)
}

public fun G(text: String, prefix: String, startIndex: Int): Boolean {
    return text.startsWith(prefix, startIndex)
}

public fun H(text: String): String {
    // With no '$' the whole text is returned.
    return text.substringAfter('$')
}

public fun I(text: String, delimiter: String): String {
    return text.substringAfter(delimiter)
}

public fun J(text: String): String {
    // "a.b.c" gives "c"; text without '.' gives an empty string, unlike L, which returns the whole
    // text.
    return text.substringAfterLast('.', "")
}

public fun K(text: String): String {
    return text.substringAfterLast("#", "")
}

public fun L(text: String): String {
    return text.substringAfterLast('.')
}

public fun M(text: String, delimiter: Char): String {
    return text.substringBefore(delimiter)
}

public fun N(text: String): String {
    // "a.b.c" gives "a.b"; with no '.' the whole text comes back.
    return text.substringBeforeLast('.')
}

public fun O(text: String): String {
    return text.substringBeforeLast(".")
}

public fun P(text: String): String {
    // Text shorter than 23 chars is returned as is.
    return text.take(23)
}

public fun Q(text: String): String {
    // Drops blank first and last lines and, on each line, leading whitespace through the default
    // '|' margin.
    return text.trimMargin()
}

public fun a(text: String, other: String): Int {
    return text.compareTo(other, true)
}

public fun b(text: CharSequence, other: String): Boolean {
    return text.contains(other, true)
}

public fun c(text: CharSequence, char: Char): Boolean {
    return text.contains(char)
}

public fun d(text: CharSequence, other: String): Boolean {
    return text.contains(other)
}

public fun e(text: String): String {
    return text.drop(1)
}

public fun f(text: String, suffix: String): Boolean {
    return text.endsWith(suffix, true)
}

public fun g(text: CharSequence): Boolean {
    return text.endsWith(".xml")
}

public fun h(text: CharSequence, char: Char): Boolean {
    return text.endsWith(char)
}

public fun i(text: String, suffix: String): Boolean {
    return text.endsWith(suffix)
}

public fun j(text: String?, other: String?): Boolean {
    // Two nulls compare equal; a single null does not.
    return text.equals(other, true)
}

public fun k(text: String): IntRange {
    return text.indices
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun l(text: CharSequence, char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int): Int {
    return text.indexOf(
        char,
        if ((mask and 2) != 0) 0 else startIndex,
        if ((mask and 4) != 0) false else ignoreCase
    )
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun m(text: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int {
    return text.indexOf(
        string,
        if ((mask and 2) != 0) 0 else startIndex,
        if ((mask and 4) != 0) false else ignoreCase
    )
}

// Each set bit of [mask] selects the default value of the matching parameter.
public fun n(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int {
    // Bit 2 starts the backward search at the last index, so the whole text is searched.
    return text.lastIndexOf(char, if ((mask and 2) != 0) text.lastIndex else startIndex)
}

public fun o(text: String, string: String): Int {
    return text.lastIndexOf(string)
}

public fun p(text: String, length: Int): String {
    // Pads on the left with zeros, e.g. "42" to length 5 gives "00042"; longer text is unchanged.
    return text.padStart(length, '0')
}

public fun q(text: String): String {
    return text.prependIndent(" at ")
}

public fun r(text: String, thisOffset: Int, length: Int): Boolean {
    // Case-insensitive match of length chars against "Infinity" from its start, e.g. "-inf" at
    // offset 1 with length 3 is true.
    return text.regionMatches(thisOffset, "Infinity", 0, length, true)
}

public fun s(text: String, thisOffset: Int, other: String, otherOffset: Int, length: Int): Boolean {
    return text.regionMatches(thisOffset, other, otherOffset, length)
}

public fun t(text: String, prefix: String): String {
    return text.removePrefix(prefix)
}

public fun u(text: String, suffix: String): String {
    return text.removeSuffix(suffix)
}

public fun v(text: String): String {
    // Strips quotes only when the text both starts and ends with one; a lone quote stays.
    return text.removeSurrounding("\"")
}

public fun w(text: String, count: Int): String {
    // A negative count throws.
    return text.repeat(count)
}

public fun x(text: String, oldChar: Char, newChar: Char): String {
    return text.replace(oldChar, newChar)
}

public fun y(text: String, oldValue: String, newValue: String): String {
    return text.replace(oldValue, newValue)
}

public fun z(text: CharSequence, delimiters: CharArray): List<String> {
    return text.split(*delimiters)
}
