/*
 * On show, expands the dialog of a CdxBottomSheet fully with the collapsed state skipped, and
 * gives BottomSheetHelper a callback that dismisses the sheet. Does nothing when the sheet has no
 * dialog.
 */
package bottomsheets

import android.content.DialogInterface
import android.widget.FrameLayout
import app.ui.helpers.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.bottomsheet.CdxBottomSheet

internal class CdxBottomSheetShowListener(private val sheet: CdxBottomSheet) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        sheet.dialog?.apply {
            val bottomSheet = this.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The !! throws a NullPointerException if the dialog layout has no design_bottom_sheet
            // view.
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            BottomSheetHelper.addHiddenCallback(bottomSheetBehavior) { sheet.dismiss() }
        }
    }

}
