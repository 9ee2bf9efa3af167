package bottomsheets

import android.view.View

/**
 * Click listener that dismisses the D2bFirstTimeHintSheet
 */
internal class DismissFragmentOnClickListener(private val fragment: D2bFirstTimeHintSheet) : View.OnClickListener {

    /**
     * Same behaviour as DismissFragmentClickListener; wired to the dismiss button.
     */
    override fun onClick(view: View) {
        fragment.dismiss()
    }

}
