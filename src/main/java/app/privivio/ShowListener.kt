package app.privivio

import android.content.DialogInterface
import nz.co.ixletro.clickcollect.main.more.toc.bottomsheet.TsCsBottomSheetView

/**
 * Opens the terms sheet at full height once its dialog shows.
 */
class ShowListener(private val sheet: TsCsBottomSheetView) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        TsCsBottomSheetView.expandOnShow(sheet)
    }
}
