/*
 * A no-argument callback that sends the user to the trolley for the order named in a price-change
 * tutorial action.
 */
package ui

import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity
import orders.ui.OrderAction

class SendOrderActionLambda(
    private val activity: PickupDetailsActivity,
    private val action: OrderAction
) : () -> Unit {
    override fun invoke() {
        // Any other action type makes the cast throw.
        activity.viewModel.dispatch(
            OrderAction.GoToTrolley(
                (action as OrderAction.ShowPriceChangeTutorial).orderId
            )
        )
    }
}
