package app.ui.dialog

import android.view.MotionEvent
import android.view.View
import nz.co.ixletro.clickcollect.common.views.ToolTipDialog

class ToolTipTouchListener(private val toolTipDialog: ToolTipDialog) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // any touch dismisses a cancelable tooltip without consuming the event
        if (toolTipDialog.cancelable) {
            // The dialog may be null, and then nothing is dismissed.
            toolTipDialog.dialog?.dismiss()
        }
        return false
    }
}
