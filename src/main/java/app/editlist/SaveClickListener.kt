/*
 * Click handler that dismisses the edit sheet, then runs its onSaveClick callback.
 */
package app.editlist

import android.view.View

class SaveClickListener(private val sheet: EditListBottomSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        sheet.dismiss()
        sheet.onSaveClick.invoke()
    }
}
