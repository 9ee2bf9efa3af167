package app.di

import bindings.RewardsViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Rewards.
 */
val promotionsDefinitions: ModuleDeclaration = {
    RewardsViewModelBinding.instance(KoinModule(this))
}
