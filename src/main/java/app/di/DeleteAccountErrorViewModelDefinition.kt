/*
 * Koin definition, visible only inside this Kotlin module, that creates
 * DeleteAccountErrorViewModel with the app store injected.
 */
package app.di

import app.account.deletion.DeleteAccountErrorViewModel
import org.koin.core.definition.Definition

internal val DeleteAccountErrorViewModelDefinition: Definition<DeleteAccountErrorViewModel> = {
    DeleteAccountErrorViewModel(
        appStore = get()
    )
}
