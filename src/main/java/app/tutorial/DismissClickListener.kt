/*
 * Click listener that dismisses the given sheet's dialog, if it has one.
 */
package app.tutorial

import android.view.View

class DismissClickListener(private val sheet: ChangeOrderTutorialSheet) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dialog?.dismiss()
    }
}
