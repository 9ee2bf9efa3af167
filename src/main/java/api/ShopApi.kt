package api

/**
 * The mobile API under the name the shop's repositories are injected with.
 */
typealias ShopApi = CountdownService
