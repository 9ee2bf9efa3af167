package app.coroutines

import kotlinx.coroutines.Deferred

/**
 * Waits for both results, then hands them to [block] together.
 */
suspend fun <A, B> awaitBoth(first: Deferred<A>, second: Deferred<B>, block: suspend (A, B) -> Unit) {
    val a = first.await()
    val b = second.await()
    block(a, b)
}
