/*
 * Closes the sheet's dialog whenever the view this listener is attached to is clicked.
 */
package app.privivio

import android.view.View
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

class DismissClickListener(private val sheet: TsCsBottomSheetView) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dialog.dismiss()
    }
}
