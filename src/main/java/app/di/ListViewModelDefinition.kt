/*
 * Koin definition wiring ListViewModel, with all eight constructor arguments resolved from the
 * container by parameter type; ListFactoryModule registers it as a ViewModel.
 */
package app.di

import nz.co.ixletro.clickcollect.main.list.ListViewModel
import org.koin.core.definition.Definition

val ListViewModelDefinition: Definition<ListViewModel> = {
    ListViewModel(
        listRepository = get(),
        localAppData = get(),
        config = get(),
        loginProvider = get(),
        listShopUrlBuilder = get(),
        raldeLioManager = get(),
        edrRepository = get(),
        appStore = get()
    )
}
