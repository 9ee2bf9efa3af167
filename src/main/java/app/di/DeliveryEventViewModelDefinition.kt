/*
 * Koin definition that creates DeliveryEventViewModel with the app store as its only dependency.
 */
package app.di

import app.delivery.events.DeliveryEventViewModel
import org.koin.core.definition.Definition

val DeliveryEventViewModelDefinition: Definition<DeliveryEventViewModel> = {
    DeliveryEventViewModel(
        appStore = get()
    )
}
