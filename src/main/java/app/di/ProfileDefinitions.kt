package app.di

import app.receiptlist.ReceiptListViewModel
import bindings.DeleteAccountViewModelBinding
import bindings.LegalViewModelBinding
import modules.KoinModule
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

/**
 * The More tab: legal documents, account deletion and receipts.
 */
val profileDefinitions: ModuleDeclaration = {
    LegalViewModelBinding.instance(KoinModule(this))
    DeleteAccountViewModelBinding.instance(KoinModule(this))
    ReceiptListModule(this)
    ReceiptDetailModuleDefinition(KoinModule(this))
    BelvoRoModule(this)
    viewModel(definition = LegalDocsViewModelDefinition)
    viewModel(definition = LegalsViewModelDefinition)
    viewModel(definition = ProfileViewModelFactory.instance)
    viewModel(definition = WelcomeViewModelDefinition)
    viewModel(definition = DeleteAccountErrorViewModelDefinition)
    viewModel { ReceiptListViewModel(get(), get(), get()) }
}
