package app.di

import app.receipt2.BelvoRoViewModel
import org.koin.core.definition.Kind

object BelvoRoModule : (vk.a_2) -> Unit {
  override fun invoke(mod: vk.a_2) {
    // Kind.Factory means every lookup builds a new BelvoRoViewModel, and this
    // definition is passed on below.
    var definition: sk.a_2<BelvoRoViewModel> = sk.a_2(mod.a, BelvoRoViewModel::class, null, BelvoRoViewModelDefinition, Kind.Factory, emptyList(), mod.a(false))
    s1.e_2.b(mod.d, definition)
    e1.x2_2.b(definition)
  }
}
