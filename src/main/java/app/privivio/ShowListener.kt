package app.privivio

import android.content.DialogInterface
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

/**
 * Expands the sheet to full height once its dialog is shown.
 */
class ShowListener(private val sheet: TsCsBottomSheetView) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        TsCsBottomSheetView.expandOnShow(sheet)
    }
}
