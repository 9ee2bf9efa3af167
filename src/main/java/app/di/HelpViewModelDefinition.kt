/*
 * Koin definition that creates HelpViewModel from the feedback manager, login provider and app
 * store.
 */
package app.di

import app.account.help.HelpViewModel
import org.koin.core.definition.Definition

val HelpViewModelDefinition: Definition<HelpViewModel> = {
    HelpViewModel(
        feedbackManager = get(),
        loginProvider = get(),
        appStore = get()
    )
}
