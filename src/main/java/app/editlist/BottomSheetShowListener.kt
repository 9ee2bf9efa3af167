/*
 * When the dialog appears, this finds its Material bottom-sheet container, stores that container's
 * behavior on the owning EditListBottomSheet, and opens the sheet fully expanded. Collapsing is
 * skipped, and a callback dismisses the fragment on STATE_HIDDEN, so a downward drag closes the
 * fragment outright.
 */
package app.editlist

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R

class BottomSheetShowListener(
    private val dialog: Dialog,
    private val sheet: EditListBottomSheet
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        // The lookup runs in onShow because the container exists only once the dialog is shown;
        // the non-null cast throws if it is absent.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        sheet.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        sheet.bottomSheetBehavior?.let {
            it.skipCollapsed = true
        }
        sheet.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        sheet.bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Dismissing the fragment here keeps a hidden sheet from leaving its dialog
                    // attached.
                    BottomSheetBehavior.STATE_HIDDEN -> sheet.dismiss()
                }
            }
        })
    }

}
