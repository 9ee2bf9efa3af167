package app.di

import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenViewModel
import org.koin.core.definition.Definition

/**
 * Injects a viewModel for the main screen.
 */
val MainScreenViewModelDefinition: Definition<MainScreenViewModel> = {
    MainScreenViewModel(
        localDataManager = get(),
        localzDataSource = get(),
        loginProvider = get(),
        webShopUrls = get(),
        appStore = get(),
    )
}
