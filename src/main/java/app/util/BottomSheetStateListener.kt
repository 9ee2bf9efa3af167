/*
 * Adapts bottom sheet callbacks to one lambda that receives each new state; slide offsets are
 * ignored.
 */
package app.util

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(
    private val stateListener: (Int) -> Unit
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        stateListener(newState)
    }
}
