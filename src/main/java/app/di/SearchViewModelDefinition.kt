package app.di

import api.CountdownService
import app.data2.SearchViewModel
import app.session.CustomerSession
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the product search of the selected store (the product locator's), from the mobile API and
 * the local session that holds the store.
 */
internal val SearchViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    SearchViewModel(get<CountdownService>(), get<CustomerSession>())
}
