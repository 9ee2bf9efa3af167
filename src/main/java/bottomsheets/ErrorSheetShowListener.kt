/*
 * On show, finds the design_bottom_sheet frame of an ErrorBottomSheet's dialog, opens it fully
 * expanded with the collapsed state skipped, and gives BottomSheetHelper a callback that dismisses
 * the sheet. A missing frame makes requireViewById throw, and a missing dialog means nothing is
 * done.
 */
package bottomsheets

import android.content.DialogInterface
import android.widget.FrameLayout
import app.ui.helpers.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R

internal class ErrorSheetShowListener(private val sheet: ErrorBottomSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        sheet.dialog?.apply {
            val bottomSheet = this.requireViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetHelper.addHiddenCallback(bottomSheetBehavior) { sheet.dismiss() }
        }
    }

}
