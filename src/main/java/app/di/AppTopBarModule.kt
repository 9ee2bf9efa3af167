/*
 * Registers AppTopBarViewModel in a Koin module as a factory-kind view model, using Koin's
 * internal definition API, which the suppression lets this file call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import app.topbar.AppTopBarViewModel
import org.koin.core.definition.Kind

object AppTopBarModule : (Module) -> Unit {
  override fun invoke(mod: Module) {
    var definition: BeanDefinition<AppTopBarViewModel> = BeanDefinition(mod.rootScope, AppTopBarViewModel::class, null, ProductViewModelFactory, Kind.Factory, emptyList(), mod.makeOptions(false))
    mod.definitions.addDefinition(definition)
    // The flag is set after adding, which still works because the set holds this very definition
    // object.
    definition.setIsViewModel()
  }
}
