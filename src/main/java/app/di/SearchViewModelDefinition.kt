package app.di

import app.data2.SearchViewModel
import org.koin.core.definition.Definition

/**
 * Injects the product search of the selected store on the mobile API (the product locator's search
 * repository).
 */
val SearchViewModelDefinition: Definition<SearchViewModel> = { SearchViewModel(get(), get()) }
