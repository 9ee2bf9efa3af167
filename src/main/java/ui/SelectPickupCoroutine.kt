/*
 * Checks an order in at its selected pickup. On success it resets the basket in the app store, and
 * a failure is only logged.
 */
package ui

import app.edr.action.ClickCollectAction
import app.data2.OperationResult
import logging.logError
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel

class SelectPickupCoroutine(
    private val order: CdxOrder,
    private val model: PickupDetailsViewModel
) {
    suspend operator fun invoke() {
        val checkInResult = model.localzDataManager
            .checkinOrder(order.orderNumber, order.selectedPickupId ?: "")
        if (checkInResult is OperationResult.Success) {
            model.appStore.dispatch(ClickCollectAction.ResetBasket)
        } else if (checkInResult is OperationResult.Failure) {
            checkInResult.error.logError()
        }
    }
}
