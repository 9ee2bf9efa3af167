package app.di

import app.licenses.LegalsViewModel
import org.koin.core.definition.Definition

/**
 * Injects a [LegalsViewModel] built from the legal docs repository and the state store.
 */
internal val LegalsViewModelDefinition: Definition<LegalsViewModel> = {
    LegalsViewModel(get(), get())
}
