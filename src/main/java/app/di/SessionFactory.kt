/*
 * Koin definition that creates WebShopUrls with no arguments or lookups.
 */
package app.di

import app.shop.state.WebShopUrls
import org.koin.core.definition.Definition

internal object SessionFactory {
        val instance: Definition<WebShopUrls> = { WebShopUrls() }
}
