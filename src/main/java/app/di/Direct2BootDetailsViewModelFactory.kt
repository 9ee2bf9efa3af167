/*
 * Koin definition for Direct2BootDetailsViewModel; its eight arguments are type-resolved, so each
 * type must be registered.
 */
package app.di

import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import org.koin.core.definition.Definition

internal object Direct2BootDetailsViewModelFactory {
        val instance: Definition<Direct2BootDetailsViewModel> = { Direct2BootDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
