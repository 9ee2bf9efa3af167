package app.di

import bindings.CancelOrderViewModelBinding
import bindings.ChangeOrderTutorialViewModelBinding
import modules.KoinModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * Delivery events, cancelling and changing an order.
 */
val deliveryDefinitions: ModuleDeclaration = {
    CancelOrderViewModelBinding.instance(KoinModule(this))
    ChangeOrderTutorialModuleDefinition(KoinModule(this))
    ChangeOrderTutorialViewModelBinding.instance(KoinModule(this))
    viewModel(definition = DeliveryEventViewModelDefinition)
}
