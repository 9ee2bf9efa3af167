/*
 * On show, opens the dialog of a BottomSheetBaseFragment fully expanded and gives
 * BottomSheetHelper a callback that dismisses the fragment. Nothing happens when the fragment has
 * no dialog.
 */
package bottomsheets

import android.content.DialogInterface
import android.widget.FrameLayout
import app.ui.helpers.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.bottomsheet.BottomSheetBaseFragment

internal class BottomSheetShowListener(private val sheet: BottomSheetBaseFragment) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        sheet.dialog?.apply {
            val bottomSheet = this.findViewById<FrameLayout>(R.id.design_bottom_sheet) as FrameLayout
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed set, dragging the sheet down goes straight to hidden instead of
            // stopping at the collapsed state.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetHelper.addHiddenCallback(bottomSheetBehavior
            ) { sheet.dismiss() }
        }
    }

}
