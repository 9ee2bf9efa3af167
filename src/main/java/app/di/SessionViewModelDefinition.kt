package app.di

import app.rewards.RewardsViewModel
import org.koin.core.definition.Definition

/**
 * Injects a [RewardsViewModel] built from the state store and the feature switches.
 */
val SessionViewModelDefinition: Definition<RewardsViewModel> = {
    RewardsViewModel(get(), get())
}
