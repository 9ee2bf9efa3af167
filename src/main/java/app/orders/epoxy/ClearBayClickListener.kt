/*
 * Sends the owner's D2B status with a null bay to onBaySelected, if set; the finally block closes
 * the tracking call even if the callback throws.
 */
package app.orders.epoxy

import android.view.View
import com.dynatrace.android.callback.a_2

class ClearBayClickListener(
    private val owner: BaySelectionModelBase,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Click tracking enter/exit around the handler
        a_2.f(v)
        try {
            owner.onBaySelected?.invoke(owner.presentationModel.getD2bStatus(), null)
        } finally {
            a_2.g()
        }
    }
}
