package app.di

import app.barcode.BarcodeWorkflowViewModel
import app.state.Store2
import wk.a_2
import zk.b_2

object ViewModelDefinition : Function2<b_2, a_2, BarcodeWorkflowViewModel> {
    /**
     * The cast throws if scope.b returns null or a non-Store2.
     */
    override fun invoke(scope: b_2, parameters: a_2): BarcodeWorkflowViewModel =
        BarcodeWorkflowViewModel(scope.b(null, Store2::class, null) as Store2)
}
