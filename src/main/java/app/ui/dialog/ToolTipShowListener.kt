/*
 * A show listener bound to a ToolTipDialog; its onShow callback takes no action.
 */
package app.ui.dialog

import android.content.DialogInterface
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog

class ToolTipShowListener(private val dialog: ToolTipDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
    }
}
