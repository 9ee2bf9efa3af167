package app.di

import app.topbar.AppTopBarViewModel
import org.koin.core.definition.Kind

object AppTopBarModule : (vk.a_2) -> Unit {
  override fun invoke(mod: vk.a_2) {
    // Kind.Factory means every lookup builds a new AppTopBarViewModel, and this definition is
    // passed on below.
    var definition: sk.a_2<AppTopBarViewModel> = sk.a_2(mod.a, AppTopBarViewModel::class, null, ProductViewModelFactory, Kind.Factory, emptyList(), mod.a(false))
    s1.e_2.b(mod.d, definition)
    e1.x2_2.b(definition)
  }
}
