/*
 * Koin definition that builds a CancelOrderViewModel from the scope's CountdownService and Store2,
 * ignoring any definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import api.CountdownService
import app.state.Store2
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderViewModel

internal val CancelOrderViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    CancelOrderViewModel(get<CountdownService>(), get<Store2>())
}
