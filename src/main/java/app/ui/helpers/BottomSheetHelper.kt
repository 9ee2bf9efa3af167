/*
 * Adds a callback that runs the action each time the sheet enters the hidden state and ignores all
 * other states and slides. Each call adds another callback, so calling it twice on one behavior
 * runs the action twice per hide.
 */
package app.ui.helpers

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetHelper {

    fun addHiddenCallback(
        behavior: BottomSheetBehavior<FrameLayout>,
        action: () -> Unit,
    ) = behavior.addBottomSheetCallback(
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        action()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no op
            }

        }
    )

}
