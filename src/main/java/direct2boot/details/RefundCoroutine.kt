/*
 * Sends the arrived pick-up notification for an order, with an optional refund amount, and
 * collects its results. Only failures are acted on: the tutorial is dismissed, the error is logged
 * and its stack trace is printed.
 */
package direct2boot.details

import app.data2.OperationResult
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.notifyArrived(order: CdxOrder, refundAmount: Int?) {
        // A success or any other result leaves the screen unchanged.
        pickUpNotifier.notifyArrived(order, refundAmount)
            .collect {
                when (it) {
                    is OperationResult.Success -> {
                    }
                    is OperationResult.Failure -> {
                        dispatch(OrderAction.DismissTutorialAction)
                        Logger2.logError(it.error)
                        it.error.printStackTrace()
                    }
                    else -> {
                    }
                }
            }
    }
