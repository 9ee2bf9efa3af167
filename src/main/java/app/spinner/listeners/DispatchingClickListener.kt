package app.spinner.listeners

import orders.ui.OrderAction
import android.view.KeyEvent
import android.view.View
import com.skydoves.powerspinner.PowerSpinnerView
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity

// kind 0 handles a click on the spinner, any other kind a click on the pickup details screen
class DispatchingClickListener(val target: KeyEvent.Callback, val kind: Int) : View.OnClickListener {
    /**
     * kind picks the cast, so a target of the wrong type for its kind throws ClassCastException on
     * click.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as PowerSpinnerView).showOrDismiss()
            else -> (target as PickupDetailsActivity).viewModel.dispatch(OrderAction.ClearErrorAction)
        }
    }
}
