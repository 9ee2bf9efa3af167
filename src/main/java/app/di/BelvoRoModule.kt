@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import app.receipt2.BelvoRoViewModel
import org.koin.core.definition.Kind

object BelvoRoModule : (Module) -> Unit {
  override fun invoke(mod: Module) {
    // Kind.Factory means every lookup builds a new BelvoRoViewModel, and this
    // definition is passed on below.
    var definition: BeanDefinition<BelvoRoViewModel> = BeanDefinition(mod.rootScope, BelvoRoViewModel::class, null, BelvoRoViewModelDefinition, Kind.Factory, emptyList(), mod.makeOptions(false))
    mod.definitions.addDefinition(definition)
    definition.setIsViewModel()
  }
}
