/*
 * Suspending call that removes every cookie through the owning scope's cookie manager wrapper.
 */
package app.session2

internal class CookieClearer(
    private val owner: CookieCoroutineScope,
) {

    suspend fun clear() {
        owner.cookieManagerWrapper.removeAllCookies()
    }
}
