/*
 * Handles only ACTION_OUTSIDE touches on the spinner's popup: it passes the view and event to the
 * block inside the spinner's spinnerOutsideTouchListener, when one is set, and reports the touch
 * consumed, while every other action returns false.
 */
package app.spinner.listeners

import android.view.MotionEvent
import android.view.View
import com.google.firebase.firestore.local.g0_2
import com.skydoves.powerspinner.PowerSpinnerView

class OutsideTouchListener(val spinner: PowerSpinnerView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_OUTSIDE -> {
                val spinnerOutsideTouchListener = spinner.spinnerOutsideTouchListener
                // Without a listener, the outside touch is still consumed.
                if (spinnerOutsideTouchListener != null) {
                    // the listener holds a (View, MotionEvent) block that is invoked directly
                    @Suppress("UNCHECKED_CAST")
                    val block = (spinnerOutsideTouchListener as g0_2).a as (View, MotionEvent) -> Unit
                    block(view, event)
                }
            }
            else -> return false
        }
        return true
    }
}
