/*
 * Listens for the change-order tutorial sheet closing and sends the activity's view model a
 * GoToTrolley action for the tutorial's order.
 */
package app.zensalix

import app.tutorial.ChangeOrderTutorialSheet
import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import orders.ui.OrderAction

class ChangeOrderDismissListener(
    val activity: ZensaLixActivity,
    val event: OrderAction
) : ChangeOrderTutorialSheet.DismissListener {
    /**
     * The stored event is cast to ShowChangeOrderTutorial, so any other action type makes this
     * throw when the sheet is dismissed.
     */
    override fun onDismiss() {
        EventDispatcher.dispatch(
            activity.viewModel,
            OrderAction.GoToTrolley((event as OrderAction.ShowChangeOrderTutorial).orderId ?: "")
        )
    }
}
