/*
 * Holds the store's trolley status: a map of add request states keyed by String, the last fetch
 * result, basket totals and a web-shop flag, with Idle and empty defaults.
 */
package app.trolley

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse

data class TrolleyState(
    val addToTrolleyRequestStateMap: Map<String, AddToTrolleyRequestState> = emptyMap(),
    val fetchTrolleyApiResponseState: OperationResult<FetchTrolleyResponse> = OperationResult.Idle,
    val basketTotals: BasketTotals = BasketTotals(),
    val isWebShopUpdatingTrolley: Boolean = false,
) {
    
    companion object {
        val EMPTY = TrolleyState()
    }
    
    /**
     * Example: one add entry Loading and the others Success gives true; with all entries done, the
     * fetch not Loading and the flag false, it gives false.
     */
    fun isUpdatingTrolley(): Boolean = addToTrolleyRequestStateMap.values.any {
        it.addToTrolleyResponseState is OperationResult.Loading
    } || fetchTrolleyApiResponseState is OperationResult.Loading || isWebShopUpdatingTrolley
}
