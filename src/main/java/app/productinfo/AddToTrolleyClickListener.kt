package app.productinfo

import android.view.View
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * The "Add to list" button: adds the article to the shopping list.
 */
class AddToTrolleyClickListener(private val fragment: ProductInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.addToList()
    }
}
