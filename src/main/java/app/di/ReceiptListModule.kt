/*
 * Registers ReceiptListViewModel in a Koin module as a view model, using Koin's internal
 * definition API, which the suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel
import org.koin.core.definition.Kind

object ReceiptListModule : (Module) -> Unit {
  override fun invoke(mod: Module) {
    // Factory kind plus the view-model flag set below is what Koin's own viewModel declaration
    // produces.
    var definition: BeanDefinition<ReceiptListViewModel> = BeanDefinition(mod.rootScope, ReceiptListViewModel::class, null, ReceiptListViewModelDefinition, Kind.Factory, emptyList(), mod.makeOptions(false))
    mod.definitions.addDefinition(definition)
    definition.setIsViewModel()
  }
}
