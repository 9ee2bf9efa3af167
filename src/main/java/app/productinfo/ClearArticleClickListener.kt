package app.productinfo

import android.view.View
import app.stamp.ProductStampDetails
import nz.co.ixletro.clickcollect.main.productinfo.ProductInfoFragment

/**
 * Thumbs down on the product location: records the feedback as quantity 0.
 */
class ClearArticleClickListener(
    private val fragment: ProductInfoFragment,
    private val article: ProductStampDetails
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.onQuantityChanged(0f, article)
    }
}
