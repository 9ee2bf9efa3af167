/*
 * A dismiss listener bound to a ToolTipDialog; its onDismiss callback takes no action.
 */
package app.ui.dialog

import android.content.DialogInterface
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog

class ToolTipDismissListener(private val dialog: ToolTipDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
    }
}
