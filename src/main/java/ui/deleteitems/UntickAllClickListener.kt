/*
 * Click handler that runs the sheet's untick-all action and then dismisses the sheet.
 */
package ui.deleteitems

import android.view.View

internal class UntickAllClickListener(
    private val sheet: DeleteItemsBottomSheet
) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.onUntickAllItemsClicked()
        sheet.dismiss()
    }
}
