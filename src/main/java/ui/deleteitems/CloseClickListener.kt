/*
 * Click handler that dismisses the delete-items sheet without running either list action.
 */
package ui.deleteitems

import android.view.View

internal class CloseClickListener(
    private val sheet: DeleteItemsBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
    }
}
