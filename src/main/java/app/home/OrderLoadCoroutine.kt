/*
 * Sends the arrived notification for an order and suspends until the repository's flow completes.
 * Each failure emits ShowOrderNotificationFailed on the action channel and logs the error.
 * Successes and other results are ignored.
 */
package app.home

import app.data2.OperationResult
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

suspend fun CheckoutViewModel.orderLoadCoroutine(order: CdxOrder) {
    countdownRepository
        .notifyArrived(order, null)
        .collect {
            when (it) {
                is OperationResult.Failure -> {
                    launchAction(actionChannel, HomeEvent.ShowOrderNotificationFailed)
                    Logger2.logError(it.error)
                    it.error.printStackTrace()
                }
                else -> Unit
            }
        }
}
