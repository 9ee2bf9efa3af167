/*
 * Watches the countdown repository's fifteen-minutes-away flow for one order. Successes and other
 * results are ignored. On each failure, the tutorial is dismissed and the error is logged.
 */
package ui

import app.data2.OperationResult
import logging.logError
import kotlinx.coroutines.flow.collect
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrderAction

class ObserveOrderCoroutine(private val order: CdxOrder, private val model: PickupDetailsViewModel) {
    suspend operator fun invoke() {
        // Collecting suspends until the flow completes, so the calling coroutine stays busy for
        // the whole observation.
        model.countdownRepository.notifyFifteenMinutesAway(order)
            .collect {
                when (it) {
                    is OperationResult.Success<*> -> {
                    }
                    is OperationResult.Failure -> {
                        // The tutorial is dismissed before the error is logged and printed.
                        model.dispatch(OrderAction.DismissTutorialAction)
                        it.error.logError()
                        it.error.printStackTrace()
                    }
                    else -> {
                    }
                }
            }
    }
}
