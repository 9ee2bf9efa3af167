package app.di

import app.session3.AppSessionController
import org.koin.core.definition.Definition

/**
 * Injects a single [AppSessionController].
 */
val CheckoutFlowDefinition: Definition<AppSessionController> = {
    AppSessionController(
        refurbishedStoresProvider = get(),
        switchGate = get(),
        localDataManager = get(),
        store = get(),
        formActionsListener = get()
    )
}
