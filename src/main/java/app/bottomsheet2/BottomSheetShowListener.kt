package app.bottomsheet2

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R

class BottomSheetShowListener(private val dialog : Dialog, private val owner : FullScreenBottomSheetFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialog : DialogInterface?) {

        val bottomSheet = this.dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // from throws if the sheet's layout params carry no BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Retrieve the bottom sheet behavior so we can customise
        // behaviours such as when it is dismissed.
        owner.behavior = behavior
        behavior?.run {
            // A downward drag from expanded then goes straight to hidden.
            isSkipCollapsed = true
        }

        // By default, we set the initial state in this case to be
        // expanded.
        owner.behavior?.run {state = BottomSheetBehavior.STATE_EXPANDED}
        // Hiding the sheet then dismisses the owning fragment.
        owner.behavior?.run {addBottomSheetCallback(FullScreenBottomSheetFragment.DismissOnHiddenCallback(owner))}
    }
}
