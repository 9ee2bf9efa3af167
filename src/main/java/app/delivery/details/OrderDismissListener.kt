/*
 * When the change order tutorial sheet is dismissed, asks the view model to open the trolley for
 * the tutorial action's order.
 */
package app.delivery.details

import base.EventDispatcher
import app.tutorial.ChangeOrderTutorialSheet
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import orders.ui.OrderAction

class OrderDismissListener(
    private val activity: DeliveryDetailsActivity,
    private val state: OrderAction,
) : ChangeOrderTutorialSheet.DismissListener {
    override fun onDismiss() {
        EventDispatcher.dispatch(
            activity.viewModel,
            OrderAction.GoToTrolley((state as OrderAction.ShowChangeOrderTutorial).orderId.orEmpty())
        )
    }
}
