package app.di

import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel
import org.koin.core.definition.Definition

/**
 * Injects a ViewModel for the receipt list.
 */
val ReceiptListViewModelDefinition: Definition<ReceiptListViewModel> = {
    ReceiptListViewModel(
        appStore = get(),
        raldeLioManager = get(),
        localDataManager = get(),
        receiptsRepository = get()
    )
}
