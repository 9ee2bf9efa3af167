package app.ui.helpers

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

/**
 * Runs the action on the main thread shortly after the dialog has been shown.
 */
class DelayedActionOnShowListener(
    private val delayMillis: Long = 100,
    private val action: () -> Unit,
) : DialogInterface.OnShowListener {
    /**
     * A fresh main-looper Handler is made on each show, so every show schedules its own run.
     */
    override fun onShow(dialog: DialogInterface?) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ActionRunnable(action), delayMillis)
    }
}
