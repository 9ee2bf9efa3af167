/*
 * Flips a shared expanded flag and reports the new state: the model goes to addToListSelected when
 * the flag turns true and to removeFromListSelected when it turns false. The flag is written
 * before the callback runs.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import app.specials.epoxy.ArticleInteractionListener
import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

class StampToggleAction(val callbacks: ArticleInteractionListener, val model: ProductStampPresentationModel, val expandedState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        val newState = !expandedState.value
        expandedState.value = newState
        (if (newState) callbacks.addToListSelected else callbacks.removeFromListSelected)(model)
    }
}
