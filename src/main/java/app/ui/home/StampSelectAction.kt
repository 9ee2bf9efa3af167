/*
 * A zero-argument action bound to one model; invoking it hands that model to the listener's
 * addToTrolleySelected.
 */
package app.ui.home

import app.specials.epoxy.ArticleInteractionListener
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

class StampSelectAction(val callbacks: ArticleInteractionListener, val model: ProductStampPresentationModel) : () -> Unit {
    override fun invoke() {
        callbacks.addToTrolleySelected(model)
    }
}
