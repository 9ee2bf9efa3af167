package app.home

import app.data2.OperationResult
import app.edr.action.ClickCollectAction
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

// Checks the order in for pickup; on success the basket is reset, on failure the error is logged.
class PickupStatusCollector(private val order: CdxOrder, val viewModel: CheckoutViewModel) {
    suspend fun collect() {
        // A null selectedPickupId is sent as an empty string, so the check-in call is always made.
        val checkinResponse =
            viewModel.localzDataSource.checkinOrder(
                order.orderNumber, order.selectedPickupId ?: ""
            )
        // Results other than Failure or Success are ignored.
        when (checkinResponse) {
            is OperationResult.Failure -> Logger2.logError(checkinResponse.error)
            is OperationResult.Success -> viewModel.appStore.dispatch(ClickCollectAction.ResetBasket)
            else -> {}
        }
    }
}
