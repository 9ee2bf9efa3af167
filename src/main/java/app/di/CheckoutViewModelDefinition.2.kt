package app.di

import app.checkout.CheckoutViewModel
import org.koin.core.definition.Definition

/**
 * Injects a viewModel built from the data source, the auth session and the state store.
 */
private val CheckoutViewModelDefinition: Definition<CheckoutViewModel> = {
    CheckoutViewModel(cncDataSource = get(),
        authSession = get(),
        stateStoreProvider = get())
}
