package app.di

import nz.co.ixletro.clickcollect.main.receiptlist.ReceiptListViewModel
import org.koin.core.definition.Kind

object ReceiptListModule : (vk.a_2) -> Unit {
  override fun invoke(mod: vk.a_2) {
    // Kind.Factory means every lookup builds a new ReceiptListViewModel, and this definition is
    // then passed on below.
    var definition: sk.a_2<ReceiptListViewModel> = sk.a_2(mod.a, ReceiptListViewModel::class, null, ReceiptListViewModelDefinition, Kind.Factory, emptyList(), mod.a(false))
    s1.e_2.b(mod.d, definition)
    e1.x2_2.b(definition)
  }
}
