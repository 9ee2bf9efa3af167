/*
 * Dismisses the owning EditItemBottomSheet, allowing state loss, as soon as its sheet reaches the
 * hidden state. Slide offsets are ignored.
 */
package app.ui.edititem

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDismissCallback(
    private val owner: EditItemBottomSheet,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            owner.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
