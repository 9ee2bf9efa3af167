/*
 * Click handler that dispatches ClearErrorAction to the activity's view model, whatever view was
 * clicked.
 */
package app.zensalix

import android.view.View
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity
import orders.ui.OrderAction

class SendEventClickListener(
    val activity: ZensaLixActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.viewModel.dispatch(OrderAction.ClearErrorAction)
    }
}
