package app.di

import app.additem.SearchViewModel
import org.koin.core.definition.Definition

/**
 * Injects a ViewModel for searching items.
 */
val ProductViewModelDefinition: Definition<SearchViewModel> = {
    SearchViewModel(
        listRepo = get(),
        suggestionRepo = get(),
        popularItemsRepo = get(),
        appStore = get()
    )
}
