/*
 * Koin definition that creates ReceiptDetailViewModel from the receipts repository and app store,
 * both resolved by type.
 */
package app.di

import nz.co.ixletro.clickcollect.main.receiptdetail.ReceiptDetailViewModel
import org.koin.core.definition.Definition

val ReceiptDetailViewModelDefinition: Definition<ReceiptDetailViewModel> = {
    ReceiptDetailViewModel(
        receiptsRepository = get(),
        appStore = get()
    )
}
