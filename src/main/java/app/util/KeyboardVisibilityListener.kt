/*
 * Watches global layouts of a root view and reports keyboard show and hide changes to a callback.
 * It uses the shared KeyboardState flag, so each change is reported once, even across several
 * listeners.
 */
package app.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.specials.epoxy.KeyboardData

class KeyboardVisibilityListener(
    private val rootView: View,
    private val threshold: Int,
    private val callback: (KeyboardData) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.bottom
        // threshold serves as the full height, so the gap below the visible frame is taken as
        // keyboard height; e.g. threshold 2000 and bottom 1400 give 600.
        val keypadHeight = threshold - screenHeight
        val isKeypadShown = KeyboardState.keyboardVisible

        // The keyboard counts as shown once it covers more than 15% of the height
        if (keypadHeight > threshold * 0.15) {
            // Fires only on a flag change: with threshold 2000, 600 > 300 reports once, and later
            // layouts with the keyboard still up report nothing.
            if (!isKeypadShown.get()) {
                isKeypadShown.set(true)
                callback.invoke(KeyboardData(keypadHeight, true))
            }
        } else if (isKeypadShown.get()) {
            isKeypadShown.set(false)
            callback.invoke(KeyboardData(keypadHeight, false))
        }
    }
}
