/*
 * Bottom sheet callback that snaps the sheet back to expanded when a drag starts while the web
 * view is scrolled down, and dismisses the dialog once the sheet is hidden.
 */
package app.privivio

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

class SheetStateCallback(private val sheet: TsCsBottomSheetView, private val behavior: BottomSheetBehavior<View>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when {
            // A webViewScrollY above 0 means the content is not at its top.
            newState == BottomSheetBehavior.STATE_DRAGGING && sheet.webViewScrollY > 0 -> {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            newState == BottomSheetBehavior.STATE_HIDDEN -> {
                sheet.dialog.dismiss()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
