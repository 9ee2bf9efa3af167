/*
 * Once the login dialog is shown, this gets the behavior of its Material sheet container, stores
 * it on the fragment, opens the sheet fully and attaches the fragment's hide callback.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R

class BottomSheetShowListener2(private val dialog: Dialog, private val fragment: UserLoginBottomSheet) : DialogInterface.OnShowListener{

    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        fragment.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        fragment.bottomSheetBehavior?.let { behavior ->
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(UserLoginBottomSheet.LoginBottomSheetCallback(fragment))
        }
    }
}
