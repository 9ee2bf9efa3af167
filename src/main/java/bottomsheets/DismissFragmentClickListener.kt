package bottomsheets

import android.view.View

/**
 * Click listener that dismisses the D2bFirstTimeHintSheet
 */
internal class DismissFragmentClickListener(private val fragment: D2bFirstTimeHintSheet) : View.OnClickListener {

    /**
     * Dismisses the sheet on any click; the clicked view is ignored.
     */
    override fun onClick(view: View) {
        fragment.dismiss()
    }

}
