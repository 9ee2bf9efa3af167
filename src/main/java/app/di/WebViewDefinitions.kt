package app.di

import app.calvevio.ContactLinkViewModel
import bindings.WebShopViewModelBinding
import modules.KoinModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * The embedded web shop, and the terms web view's contact links.
 */
val webViewDefinitions: ModuleDeclaration = {
    WebShopViewModelBinding.instance(KoinModule(this))
    viewModel { ContactLinkViewModel() }
}
