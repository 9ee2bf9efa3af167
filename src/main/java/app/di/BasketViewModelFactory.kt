/*
 * Koin definition that builds a DevOptionsViewModel from three dependencies resolved by type.
 */
package app.di

import devoptions.ui.DevOptionsViewModel
import org.koin.core.definition.Definition

internal object BasketViewModelFactory {
        val instance: Definition<DevOptionsViewModel> = { DevOptionsViewModel(get(), get(), get()) }
}
