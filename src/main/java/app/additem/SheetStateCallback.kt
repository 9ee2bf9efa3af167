/*
 * Dismisses the sheet once its behavior reports the hidden state. dismissAllowingStateLoss lets
 * this work even after the fragment's state has been saved.
 */
package app.additem

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback(
    private val sheet: AddItemSheet
) : BottomSheetBehavior.BottomSheetCallback()
{
    override fun onStateChanged(bottomSheet: View, newState: Int)
    {
        if (newState == BottomSheetBehavior.STATE_HIDDEN)
        {
            sheet.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float)
    {
        // NO-OP
    }
}
