package bottomsheets

import android.view.View

/**
 * Click listener that dismisses the OrderNotifyErrorSheet
 */
internal class SheetDismissClickListener(private val fragment: OrderNotifyErrorSheet) : View.OnClickListener {

    /**
     * Dismisses the sheet on any click; the clicked view is ignored.
     */
    override fun onClick(view: View) {
        fragment.dismiss()
    }

}
