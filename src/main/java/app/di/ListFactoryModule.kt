package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Factory module defining ViewModels for the List feature.
 */
val ListFactoryModule = module {
    // Registered through viewModel, so instances are kept per Android ViewModel owner.
    viewModel(definition = ListViewModelDefinition)
}
