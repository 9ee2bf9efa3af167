/*
 * Koin definition that produces FaqViewModel, injecting legalsRepo and the app store.
 */
package app.di

import account.faq.FaqViewModel
import org.koin.core.definition.Definition

val LegalDocsViewModelDefinition: Definition<FaqViewModel> = {
    FaqViewModel(
        legalsRepo = get(),
        appStore = get()
    )
}
