/*
 * Registers ReceiptDetailViewModel with the module as a factory definition backed by
 * ReceiptDetailViewModelDefinition, then flags that definition as a view model.
 */
package app.di

import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import nz.co.ixletro.clickcollect.main.receiptdetail.ReceiptDetailViewModel
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the receipt detail view model as a view model factory.
object ReceiptDetailModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        val _allowExisting = false
        // A factory-kind definition with null qualifier and no secondary types, so each request
        // for ReceiptDetailViewModel builds a new instance.
        val receiptDetail = BeanDefinition(
            module.apiEndpoint,
            ReceiptDetailViewModel::class,
            null,
            ReceiptDetailViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(_allowExisting)
        )
        ModuleRegistry.register(module.definitions, receiptDetail)
        // Applied after the definition is in module.definitions, to the same object.
        DefinitionRegistrar.markViewModel(receiptDetail)
    }
}
