/*
 * Koin definition building a CookieManagerWrapper, both arguments resolved by type through get().
 */
package app.di

import nz.co.ixletro.clickcollect.main.webshop.manager.CookieManagerWrapper
import org.koin.core.definition.Definition

internal object CookieManagerFactory {
        val instance: Definition<CookieManagerWrapper> = { CookieManagerWrapper(get(), get()) }
}
