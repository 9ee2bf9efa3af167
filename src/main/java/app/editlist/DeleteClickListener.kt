/*
 * Click handler that dismisses the edit sheet, then runs its onDeleteClick callback.
 */
package app.editlist

import android.view.View

class DeleteClickListener(private val sheet: EditListBottomSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        sheet.dismiss()
        sheet.onDeleteClick.invoke()
    }
}
