package app.di

import app.session3.AppSessionController
import org.koin.core.definition.Definition

/**
 * Injects a single [AppSessionController].
 */
val CheckoutFlowDefinition: Definition<AppSessionController> = {
    AppSessionController(
        appConfig = get(),
        raldeLioManager = get(),
        localDataManager = get(),
        appStore = get(),
        feedbackManager = get()
    )
}
