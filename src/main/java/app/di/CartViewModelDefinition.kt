/*
 * Koin definition that ignores its parameters and builds a ScannerViewModel from the resolved
 * Store2.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.barcode.ScannerViewModel
import app.state.Store2

internal val CartViewModelDefinition: Scope.(DefinitionParameters) -> Any = { ScannerViewModel(get<Store2>()) }
