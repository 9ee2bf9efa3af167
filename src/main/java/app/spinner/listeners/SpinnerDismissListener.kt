package app.spinner.listeners

import android.widget.PopupWindow
import com.skydoves.powerspinner.PowerSpinnerView

/**
 * Forwards the popup's dismiss callback to spinner.C's onDismiss, and does nothing when C is null.
 */
class SpinnerDismissListener(val spinner: PowerSpinnerView) :
    PopupWindow.OnDismissListener {

    override fun onDismiss() {
        spinner.C?.onDismiss()
    }
}
