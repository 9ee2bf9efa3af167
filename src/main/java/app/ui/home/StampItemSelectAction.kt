/*
 * Adapts the listener to a ProductQuantityUpdate callback, passing each update unchanged to
 * onProductQuantityUpdate.
 */
package app.ui.home

import app.specials.epoxy.ArticleInteractionListener
import app.specials.epoxy.ProductQuantityUpdate

class StampItemSelectAction(val callbacks: ArticleInteractionListener) : (ProductQuantityUpdate) -> Unit {
    override fun invoke(pqUpdate: ProductQuantityUpdate) {
        callbacks.onProductQuantityUpdate(pqUpdate)
    }
}
