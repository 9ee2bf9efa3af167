package app.di

import bindings.WebShopViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * The embedded web shop.
 */
val webViewDefinitions: ModuleDeclaration = {
    WebShopViewModelBinding.instance(KoinModule(this))
}
