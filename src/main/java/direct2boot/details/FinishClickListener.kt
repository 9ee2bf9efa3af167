/*
 * Click listener that finishes the given details activity on every click, whichever view was
 * clicked.
 */
package direct2boot.details

import android.view.View
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsActivity

class FinishClickListener(
    private val activity: Direct2BootDetailsActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
