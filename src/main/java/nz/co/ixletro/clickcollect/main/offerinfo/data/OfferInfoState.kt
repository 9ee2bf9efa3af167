/*
 * Holds the offer detail screen's phase, offer, articles, error and selected product for the view
 * to render.
 */
package nz.co.ixletro.clickcollect.main.offerinfo.data

import app.offers.event.UiState
import app.offers.model.OfferPresentation

import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class OfferInfoState(
        var state: State = State.UNDEFINED,
        var offer: OfferPresentation? = null,
        val articles: MutableList<ProductStampPresentationModel> = mutableListOf(),
        var error: Throwable? = null,
        val selectedProductStampUid: Int? = null) : UiState {

    companion object {
        /**
         * Copies every field but the phase, which is replaced. The articles list is passed by
         * reference, so changes made through either state show in both.
         */
        fun withState(storeState: OfferInfoState, state: State): OfferInfoState
                = OfferInfoState(state, storeState.offer, storeState.articles, storeState.error, storeState.selectedProductStampUid)
    }

    enum class State {
        UNDEFINED,
        SHOW_OFFER,
        ERROR,
        DISMISS
    }
}
