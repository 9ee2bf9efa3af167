/*
 * Callable that sends a go-to-trolley action for the order id held in its stored action. That
 * action must be a ShowPriceChangeTutorial, or the cast throws.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity
import orders.ui.OrderAction

class OrderActionLambda(
    private val activity: Direct2BootDetailsActivity,
    private val action: OrderAction,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dispatch(
            OrderAction.GoToTrolley((action as OrderAction.ShowPriceChangeTutorial).orderId)
        )
    }
}
