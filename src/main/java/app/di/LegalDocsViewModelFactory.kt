/*
 * Koin definition that builds a DeleteAccountViewModel, resolving all five constructor arguments
 * by type.
 */
package app.di

import account.DeleteAccountViewModel
import org.koin.core.definition.Definition

internal object LegalDocsViewModelFactory {
        val instance: Definition<DeleteAccountViewModel> = { DeleteAccountViewModel(get(), get(), get(), get(), get()) }
}
