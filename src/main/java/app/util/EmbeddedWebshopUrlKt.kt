package app.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * True when [url] is the embedded web shop's own page: the host and path of [embeddedUrl], whatever
 * the query. Other pages of the shop, and anything that is no http(s) URL, are not.
 */
fun isEmbeddedWebshopUrl(embeddedUrl: String, url: String): Boolean {
    val embedded = embeddedUrl.toHttpUrlOrNull() ?: return false
    val page = url.toHttpUrlOrNull() ?: return false
    return page.host == embedded.host && page.encodedPath == embedded.encodedPath
}
