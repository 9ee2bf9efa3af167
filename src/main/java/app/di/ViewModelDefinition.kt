/*
 * Creates a BarcodeWorkflowViewModel from the Store2 resolved in the Koin scope; each invocation
 * constructs a new view model, and the parameters are not read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.barcode.BarcodeWorkflowViewModel
import app.state.Store2

object ViewModelDefinition : Function2<Scope, DefinitionParameters, BarcodeWorkflowViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BarcodeWorkflowViewModel =
        BarcodeWorkflowViewModel(scope.get<Store2>() as Store2)
}
