/*
 * Opens a bottom sheet fully expanded when its dialog appears, and dismisses the owning sheet once
 * it is dragged hidden.
 */
package bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util.BottomSheetStateListener

class BottomSheetShowListener(
    private val owner: OfflineBottomSheet,
    private val bottomSheet: FrameLayout
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        BottomSheetBehavior.from(bottomSheet).apply {
            // With the collapsed state skipped, a downward drag goes straight to hidden, which the
            // callback below turns into a dismissal.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(
                BottomSheetStateListener { newState ->
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        owner.dismiss()
                    }
                }
            )
        }
    }
}
