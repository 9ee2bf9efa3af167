/*
 * Koin definition that builds ProductLocatorViewModel from a caller-supplied search term and flag
 * plus six injected dependencies.
 */
package app.di

import app.productlocator.ProductLocatorViewModel
import org.koin.core.definition.Definition

/**
 * The String becomes the starting search term, and the Boolean is passed on as
 * autoOpenSingleResult.
 */
val ProductLocatorViewModelDefinition: Definition<ProductLocatorViewModel> = { (itemId: String, isDeepLink: Boolean) ->
    ProductLocatorViewModel(
        startingSearchTerm = itemId,
        autoOpenSingleResult = isDeepLink,
        listRepository = get(),
        searchRepository = get(),
        localAppData = get(),
        connectivityLiveData = get(),
        appConfig = get(),
        appStore = get()
    )
}
