package app.di

import bindings.BoostRewardsViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Specials and boosts.
 */
val specialsDefinitions: ModuleDeclaration = {
    BoostRewardsViewModelBinding.instance(KoinModule(this))
}
