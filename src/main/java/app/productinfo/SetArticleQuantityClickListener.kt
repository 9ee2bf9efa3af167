package app.productinfo

import android.view.View
import app.stamp.ProductStampDetails
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * Thumbs up on the product location: records the feedback as quantity 1.
 */
class SetArticleQuantityClickListener(
    private val fragment: ProductInfoFragment,
    private val article: ProductStampDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.onQuantityChanged(1f, article)
    }
}
