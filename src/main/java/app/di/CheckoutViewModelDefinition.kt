/*
 * Koin definition wiring CheckoutViewModel, with each of its eight constructor arguments resolved
 * from the container by parameter type.
 */
package app.di

import app.home.CheckoutViewModel
import org.koin.core.definition.Definition

val CheckoutViewModelDefinition: Definition<CheckoutViewModel> = {
    CheckoutViewModel(
        countdownRepository = get(),
        localAppData = get(),
        appStore = get(),
        listRepository = get(),
        loginProvider = get(),
        appConfig = get(),
        localzDataSource = get(),
        shoppingTrolleyManager = get()
    )
}
