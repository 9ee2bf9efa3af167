/*
 * Koin definition that creates a BarcodeScanViewModel; it ignores definition parameters and
 * resolves the network state, state holder and Store2 from the scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.data2.CountdownStateHolder
import app.scan.BarcodeScanViewModel
import app.state.Store2
import connectivity.NetworkStateLiveData

internal val HomeViewModelDefinition: Scope.(DefinitionParameters) -> Any = {
    BarcodeScanViewModel(
        get<NetworkStateLiveData>(),
        get<CountdownStateHolder>(),
        get<Store2>(),
    )
}
