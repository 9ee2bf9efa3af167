package app.util

import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import androidx.core.util.Predicate

// Removes all matching items from list - DOES NOT create a new list or return the list
fun <T> MutableList<T>.removeAllMatching(predicate: Predicate<T>): Boolean {
    // This builds a filtered copy before the list is touched, because replaceAllWith clears the
    // receiver first.
    val filtered = filterNot { predicate.test(it) }.toList()
    // Returns false for an empty list or when nothing matched.
    val removedSome = filtered.size < size
    replaceAllWith(filtered)
    return removedSome
}

// Replaces first matching item in list - DOES NOT create a new list or return the list
fun MutableList<FireStoreListItem>.replaceFirstMatching(item: FireStoreListItem, predicate: Predicate<FireStoreListItem>): Boolean {
    val index = indexOfFirst { predicate.test(it) }

    // Only the first match is replaced. When nothing matches, the list is left unchanged.
    return if (index > -1) {
        this[index] = item
        true
    } else {
        false
    }
}

// Clear curr list then add new list to it
fun <T> MutableList<T>.replaceAllWith(data: List<T>) {
    // Passing the receiver itself as data leaves it empty, because clear() runs first.
    clear()
    addAll(data)
}
