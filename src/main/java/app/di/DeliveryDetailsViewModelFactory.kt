package app.di

import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import org.koin.core.definition.Definition

/**
 * Resolving this type requires the caller to pass a String parameter first.
 */
internal object DeliveryDetailsViewModelFactory {
        // The first definition parameter is passed through as the view model's last argument.
        val instance: Definition<DeliveryDetailsViewModel> = { (id: String) -> DeliveryDetailsViewModel(get(), get(), get(), get(), get(), get(), id) }
}
