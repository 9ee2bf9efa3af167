package app.di

import app.data2.CountdownStateHolder
import app.scan.BarcodeScanViewModel
import app.state.Store2
import connectivity.NetworkStateLiveData
import wk.a_2
import zk.b_2

/**
 * Builds a BarcodeScanViewModel; argument order must match its constructor parameters.
 */
internal val HomeViewModelDefinition: b_2.(a_2) -> Any = {
    BarcodeScanViewModel(
        b(null, NetworkStateLiveData::class, null),
        b(null, CountdownStateHolder::class, null),
        b(null, Store2::class, null),
    )
}
