package app.di

import app.home.CheckoutViewModel
import org.koin.core.definition.Definition

/**
 * Each get() resolves by parameter type; a missing definition fails at creation.
 */
val CheckoutViewModelDefinition: Definition<CheckoutViewModel> = {
    CheckoutViewModel(
        notifier = get(),
        customerSession = get(),
        state = get(),
        listRepository = get(),
        authSession = get(),
        refurbishedStoresProvider = get(),
        cncDataSource = get(),
        productQuantityController = get()
    )
}
