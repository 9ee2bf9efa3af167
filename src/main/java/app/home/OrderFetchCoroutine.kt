/*
 * Requests the fifteen-minutes-away notification for an order and reacts to each result of the
 * repository's flow, suspending until that flow completes. A failure sends
 * ShowOrderNotificationFailed on the action channel, then logs and prints the error. Other results
 * are ignored.
 */
package app.home

import app.data2.OperationResult
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType

suspend fun CheckoutViewModel.orderFetchCoroutine(order: CdxOrder) {
    countdownRepository
        .notifyFifteenMinutesAway(order)
        .collect {
            when (it) {
                is OperationResult.Success -> {
                    // A success triggers the hint and clears the stored basket only for
                    // DIRECT2BOOT orders when this is not the first launch; otherwise the success
                    // does nothing.
                    if (order.cdxOrderType == CdxOrderType.DIRECT2BOOT && !localAppData.isFirstLaunch()) {
                        launchAction(actionChannel, HomeEvent.ShowDirect2BootHint)
                        localAppData.clearBasket()
                    }
                }
                is OperationResult.Failure -> {
                    launchAction(actionChannel, HomeEvent.ShowOrderNotificationFailed)
                    Logger2.logError(it.error)
                    it.error.printStackTrace()
                }
                else -> Unit
            }
        }
}
