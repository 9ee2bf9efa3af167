package app.productinfo

import android.view.View
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * The "Remove" button shown once the article is on the list: takes it off the shopping list.
 */
class RemoveFromTrolleyClickListener(private val fragment: ProductInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.removeFromList()
    }
}
