package app.di

import app.state.Store2
import app.data2.ReceiptRepository
import app.receipt2.BelvoRoViewModel
import org.koin.core.definition.Definition

/**
 * Injects a [BelvoRoViewModel]; the state store is resolved before the receipt repository.
 */
val BelvoRoViewModelDefinition: Definition<BelvoRoViewModel> = {
    val stateStore = get<Store2>()
    val receiptRepository = get<ReceiptRepository>()
    BelvoRoViewModel(receiptRepository, stateStore)
}
