/*
 * Binds a listener and a stamp into a no-argument function. Each invocation passes that same stamp
 * to onProductQuantityDecreased.
 */
package app.ui.home

import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel
import app.specials.epoxy.ArticleInteractionListener

private class ProductStampClickAction(
    private val handler: ArticleInteractionListener,
    private val stamp: ProductStampPresentationModel
) : () -> Unit {
    override fun invoke() {
        handler.onProductQuantityDecreased(stamp)
    }
}
