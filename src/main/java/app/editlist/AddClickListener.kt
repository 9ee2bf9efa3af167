/*
 * Click handler that dismisses the edit sheet, then runs its onDismissClick callback.
 */
package app.editlist

import android.view.View

class AddClickListener(private val sheet: EditListBottomSheet) : View.OnClickListener {

    override fun onClick(v: View) {
        sheet.dismiss()
        sheet.onDismissClick.invoke()
    }
}
