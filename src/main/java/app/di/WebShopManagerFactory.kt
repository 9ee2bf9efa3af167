/*
 * Koin definition creating a WebShopManager whose four constructor arguments are resolved by type.
 */
package app.di

import nz.co.ixletro.clickcollect.main.webshop.manager.WebShopManager
import org.koin.core.definition.Definition

internal object WebShopManagerFactory {
        val instance: Definition<WebShopManager> = { WebShopManager(get(), get(), get(), get()) }
}
