/*
 * A zero-argument action bound to one model; invoking it passes that model to the listener's
 * onProductQuantityIncreased.
 */
package app.ui.home

import app.specials.epoxy.ArticleInteractionListener
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

class StampRemoveAction(val callbacks: ArticleInteractionListener, val model: ProductStampPresentationModel) : () -> Unit {
    override fun invoke() {
        callbacks.onProductQuantityIncreased(model)
    }
}
