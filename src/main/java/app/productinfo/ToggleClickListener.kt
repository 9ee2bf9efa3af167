package app.productinfo

import android.view.View
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * Shows or hides the terms and conditions text; the fragment's observer of the view model's flag
 * swaps the arrow and scrolls to the text.
 */
class ToggleClickListener(private val fragment: ProductInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment.viewModel.isAddedToTrolleyMessageVisibleLive) {
            value = value != true
        }
    }
}
