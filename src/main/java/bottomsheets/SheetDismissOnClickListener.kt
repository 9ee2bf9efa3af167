package bottomsheets

import android.view.View

/**
 * Click listener that dismisses the OrderNotifyErrorSheet
 */
internal class SheetDismissOnClickListener(private val fragment: OrderNotifyErrorSheet) : View.OnClickListener {

    /**
     * Same behaviour as SheetDismissClickListener; dismisses the sheet on any click.
     */
    override fun onClick(view: View) {
        fragment.dismiss()
    }

}
