package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Factory module defining the mailer ViewModel.
 */
val MailerFactoryModule = module {
    // Uses viewModel, so MailerViewModel survives configuration changes within its owner.
    viewModel(definition = MailerViewModelDefinition)
}
