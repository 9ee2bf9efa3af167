/*
 * Koin definition building an OrdersViewModel with five constructor arguments resolved by type.
 */
package app.di

import org.koin.core.definition.Definition
import orders.ui.OrdersViewModel

internal object OrderViewModelFactory {
        val instance: Definition<OrdersViewModel> = { OrdersViewModel(get(), get(), get(), get(), get()) }
}
