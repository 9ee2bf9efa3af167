/*
 * Confirm-button listener that passes the owner's D2B status and its current selectedBay to
 * onBaySelected, if set, with a finally block that closes the click-tracking call even on failure.
 */
package app.orders.epoxy

import android.view.View
import com.dynatrace.android.callback.a_2

class SelectedBayConfirmListener(
    private val owner: BaySelectionModelBase,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Click tracking enter/exit around the handler
        a_2.f(v)
        try {
            owner.onBaySelected?.invoke(owner.presentationModel.getD2bStatus(), owner.selectedBay)
        } finally {
            a_2.g()
        }
    }
}
