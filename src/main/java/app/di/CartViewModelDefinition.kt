package app.di

import app.barcode.ScannerViewModel
import app.state.Store2
import wk.a_2
import zk.b_2

/**
 * Builds a ScannerViewModel whose only dependency is the Store2 instance.
 */
internal val CartViewModelDefinition: b_2.(a_2) -> Any = { ScannerViewModel(b(null, Store2::class, null)) }
