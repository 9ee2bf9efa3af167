/*
 * Click handler that dismisses the cancel-order bottom sheet it holds, whichever view was clicked.
 */
package cancelorder

import android.view.View
import nz.co.ixletro.clickcollect.orders.cancel.CancelOrderBottomSheet

class DismissClickListener(
    private val fragment: CancelOrderBottomSheet
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
