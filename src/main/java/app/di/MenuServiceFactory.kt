/*
 * Koin definition building a PopularItemsViewModel from four dependencies that Koin resolves by
 * type.
 */
package app.di

import app.popularitems.PopularItemsViewModel
import org.koin.core.definition.Definition

internal object MenuServiceFactory {
        val instance: Definition<PopularItemsViewModel> = { PopularItemsViewModel(get(),get(), get(), get()) }
}
