/*
 * A callback that asks the view model to go to the trolley for the order carried by a price change
 * tutorial action.
 */
package app.delivery.details

import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import orders.ui.OrderAction

class OrderCancelAction(
    private val activity: DeliveryDetailsActivity,
    private val state: OrderAction,
) : () -> Unit {
    override fun invoke() {
        EventDispatcher.dispatch(
            activity.viewModel,
            OrderAction.GoToTrolley((state as OrderAction.ShowPriceChangeTutorial).orderId)
        )
    }
}
