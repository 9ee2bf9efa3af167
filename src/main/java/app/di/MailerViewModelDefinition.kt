/*
 * Koin definition that creates MailerViewModel; MailerFactoryModule registers it through the
 * viewModel DSL.
 */
package app.di

import mailer.MailerViewModel
import org.koin.core.definition.Definition

val MailerViewModelDefinition: Definition<MailerViewModel> = {
    MailerViewModel(
        listRepository = get(),
        liveData = get(),
        state = get()
    )
}
