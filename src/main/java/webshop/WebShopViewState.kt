/*
 * Holds the web shop screen state, which defaults to logged out, offline and no URL.
 */
package webshop

data class WebShopViewState(
    val isLoggedIn: Boolean = false,
    val isOnline: Boolean = false,
    val url: String? = null
)
