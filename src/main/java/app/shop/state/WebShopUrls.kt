/*
 * Holds the web shop's fixed URLs as instance properties, so callers need a WebShopUrls instance
 * to read them.
 */
package app.shop.state

/**
 * WebShop URL constants.
 */
class WebShopUrls {
    val baseUrl = "https://www.shop.example"
    val host = "www.shop.example"
    val reviewTrolleyUrl = "https://www.shop.example/reviewtrolley"
    val embeddedUrl = "https://www.shop.example/?utm_source=mycd&utm_medium=embedded"
    val specialsUrl = "https://www.shop.example/shop/specials"
}
