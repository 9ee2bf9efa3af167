/*
 * Dismiss listener for the change-order tutorial sheet that sends a go-to-trolley action to the
 * activity's view model.
 */
package direct2boot.details

import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity
import orders.ui.OrderAction
import app.tutorial.ChangeOrderTutorialSheet

class OrderDismissListener(
    private val activity: Direct2BootDetailsActivity,
    private val dismissData: OrderAction,
) : ChangeOrderTutorialSheet.DismissListener {
    override fun onDismiss() {
        // The stored action must be a ShowChangeOrderTutorial, and a null order id is passed on as
        // an empty string.
        activity.viewModel.dispatch(
            OrderAction.GoToTrolley((dismissData as OrderAction.ShowChangeOrderTutorial).orderId.orEmpty())
        )
    }
}
