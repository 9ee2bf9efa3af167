/*
 * Close-button listener that dismisses the ErrorBottomSheet it was given.
 */
package bottomsheets

import android.view.View

internal class ErrorSheetCloseListener(private val sheet: ErrorBottomSheet) : View.OnClickListener {

    override fun onClick(view: View) {
        sheet.dismiss()
    }

}
