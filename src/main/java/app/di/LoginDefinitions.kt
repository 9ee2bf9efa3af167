package app.di

import bindings.WebShopSignInViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Web shop sign-in.
 */
val loginDefinitions: ModuleDeclaration = {
    WebShopSignInViewModelBinding.instance(KoinModule(this))
}
