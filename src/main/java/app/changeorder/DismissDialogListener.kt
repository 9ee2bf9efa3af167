/*
 * Click listener that dismisses the tutorial sheet's dialog, if one exists.
 */
package app.changeorder

import android.view.View

class DismissDialogListener(val fragment: ChangeOrderTutorialSheet) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dialog?.dismiss()
    }
}
