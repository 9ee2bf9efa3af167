/*
 * Collects each result of the fifteen-minutes-away pick-up notification for an order. A success
 * clears the order and the session basket unless this is the customer's first launch. A failure
 * dismisses the tutorial, logs the error and prints its stack trace. Any other result is ignored.
 */
package direct2boot.details

import app.data2.OperationResult
import logging.Logger2
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import orders.ui.OrderAction

suspend fun Direct2BootDetailsViewModel.notifyFifteenMinutesAway(order: CdxOrder) {
        pickUpNotifier.notifyFifteenMinutesAway(order)
            .collect {
                when (it) {
                    is OperationResult.Success -> if (!customerSession.isFirstLaunch()) {
                        dispatch(OrderAction.ClearOrderAction)
                        customerSession.clearBasket()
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
