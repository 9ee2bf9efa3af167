package app.di

import bindings.CheckoutViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Home dashboard and the top bar with its trolley.
 */
val checkoutDefinitions: ModuleDeclaration = {
    CheckoutViewModelBinding.instance(KoinModule(this))
    AppTopBarModule(this)
}
