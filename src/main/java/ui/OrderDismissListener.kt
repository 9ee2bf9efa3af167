/*
 * When the tutorial sheet is dismissed, sends the user to the trolley for the order held in the
 * change-order tutorial action.
 */
package ui

import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity
import orders.ui.OrderAction
import app.tutorial.ChangeOrderTutorialSheet

class OrderDismissListener(
    private val activity: PickupDetailsActivity,
    private val action: OrderAction
) : ChangeOrderTutorialSheet.DismissListener {
    override fun onDismiss() {
        // The cast throws for any other action type, and a null order id becomes an empty string.
        activity.viewModel.dispatch(
            OrderAction.GoToTrolley(
                (action as OrderAction.ShowChangeOrderTutorial).orderId
                    ?: ""
            )
        )
    }
}
