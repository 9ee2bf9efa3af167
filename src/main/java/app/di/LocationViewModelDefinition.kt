package app.di

import nz.co.ixletro.clickcollect.common.analytics.model.EventSource
import app.storelocator.StoreLocatorViewModel
import org.koin.core.definition.Definition

/**
 * Injects a [StoreLocatorViewModel]; the [EventSource] is taken from the first definition parameter.
 */
val LocationViewModelDefinition: Definition<StoreLocatorViewModel> = { (source: EventSource) ->
    StoreLocatorViewModel(
        repository = get(),
        localAppData = get(),
        locationProvider = get(),
        eventSource = source,
        appStore = get()
    )
}
