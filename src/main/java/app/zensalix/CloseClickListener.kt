/*
 * Click handler that finishes the activity it was given, whatever view was clicked.
 */
package app.zensalix

import android.view.View
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixActivity

class CloseClickListener(
    val activity: ZensaLixActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
