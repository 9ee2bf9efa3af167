/*
 * On click, turns on the activity's refreshing indicator and then dispatches ClearErrorAction to
 * its view model.
 */
package app.delivery.details

import android.view.View
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsActivity
import orders.ui.OrderAction

class DeliveryDetailsClickListener(
    private val activity: DeliveryDetailsActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.setRefreshing(true)

        activity.viewModel.dispatch(OrderAction.ClearErrorAction)
    }
}
