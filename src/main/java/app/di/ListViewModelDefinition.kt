package app.di

import nz.co.ixletro.clickcollect.main.list.ListViewModel
import org.koin.core.definition.Definition

/**
 * Eight graph dependencies and no runtime parameters; each get() must find a definition.
 */
val ListViewModelDefinition: Definition<ListViewModel> = {
    ListViewModel(
        listRepository = get(),
        customerSession = get(),
        refurbishedStoresProvider = get(),
        authSession = get(),
        editListUrlBuilder = get(),
        switchboard = get(),
        edrRepository = get(),
        state = get()
    )
}
