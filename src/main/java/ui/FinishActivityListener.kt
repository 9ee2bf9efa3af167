/*
 * Holds one activity and ends it on any click, whichever view fired.
 */
package ui

import android.view.View
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsActivity

/**
 * Listener to close the [PickupDetailsActivity]
 */
class FinishActivityListener(private val activity: PickupDetailsActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
