/*
 * Closed set of actions matched by AddToTrolleyReducer.REDUCER, each carrying only the data its
 * branch reads.
 */
package app.trolley

import app.data2.OperationResult
import nz.co.ixletro.clickcollect.common.data.model.AddToTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.BasketTotals
import nz.co.ixletro.clickcollect.common.data.model.FetchTrolleyResponse
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest

sealed class TrolleyAction {

    /**
     * Falls through to the reducer's else branch, so it leaves state unchanged there.
     */
    data object FetchTrolleyIfRequired : TrolleyAction()

    data class TrolleyStateChanged(
        val trolleyState: OperationResult<FetchTrolleyResponse>,
    ) : TrolleyAction()

    /**
     * status picks the branch: Loading records the desired quantity, Success confirms it and sets
     * flagRefreshWebShop, Failure discards it.
     */
    data class AddToTrolley(
        val sku: String,
        val request: AddToTrolleyRequest,
        val status: OperationResult<AddToTrolleyResponse>,
    ) : TrolleyAction()

    data class ShowAddedToTrolleyMessageBubble(
        val sku: String
    ) : TrolleyAction()

    data class RemoveAddedToTrolleyMessageBubble(
        val sku: String
    ) : TrolleyAction()

    data object TrolleyUpdatingFromWebShop: TrolleyAction()

    data class TrolleyUpdatedFromWebShop(val basketTotals: BasketTotals): TrolleyAction()

    data object ResetTrolley: TrolleyAction()
    
}
