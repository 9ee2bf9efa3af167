/*
 * Click handler that runs the sheet's delete-all action and then dismisses the sheet.
 */
package ui.deleteitems

import android.view.View

internal class DeleteAllClickListener(
    private val sheet: DeleteItemsBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.onDeleteAllItemsClicked()
        sheet.dismiss()
    }
}
