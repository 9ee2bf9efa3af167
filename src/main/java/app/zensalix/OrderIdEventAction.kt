/*
 * Callback that sends GoToTrolley for the order of a price-change tutorial; the stored event must
 * be ShowPriceChangeTutorial, or the cast throws on invoke.
 */
package app.zensalix

import base.EventDispatcher
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import orders.ui.OrderAction

class OrderIdEventAction(
    val activity: ZensaLixActivity,
    val event: OrderAction
) : Function0<Unit> {
    override fun invoke() {
        EventDispatcher.dispatch(
            activity.viewModel,
            OrderAction.GoToTrolley((event as OrderAction.ShowPriceChangeTutorial).orderId)
        )
    }
}
