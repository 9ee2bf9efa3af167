package app.di

import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import org.koin.core.definition.Definition

internal object ZensaLixViewModelFactory {
        /**
         * All seven ZensaLixViewModel arguments are resolved from Koin by type.
         */
        val instance: Definition<ZensaLixViewModel> = { ZensaLixViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
