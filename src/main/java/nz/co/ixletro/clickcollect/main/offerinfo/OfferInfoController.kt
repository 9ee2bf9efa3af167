/*
 * Builds the epoxy list for one offer's detail screen from the screen state and the app-wide
 * state. Nothing is shown until the state has an offer. Then come the offer card and a separator.
 * If there are articles, a headline, one row per article and a second separator follow. A card
 * footer closes the list. Each article row reads its trolley request status, quantity and list
 * membership from AppState.
 */
package nz.co.ixletro.clickcollect.main.offerinfo

import com.airbnb.epoxy.Typed2EpoxyController
import com.airbnb.epoxy.u_2
import com.airbnb.epoxy.v_2

import app.tiles.ArticleEpoxyModel
import app.tiles.ArticleInteractionListener
import app.tiles.OneCardFooterModel
import app.tiles.SeparatorViewEpoxyModel
import app.tiles.TargetedOfferEpoxyModel
import app.tiles.TargetedOffersHeadlineModel
import app.data2.OperationResult as Resource
import app.offers.model.FuelDiscountModel
import app.state.AppState

import nz.co.ixletro.clickcollect.main.offerinfo.data.OfferInfoState

class OfferInfoController(private val articleInteractionListener: ArticleInteractionListener)
    : Typed2EpoxyController<OfferInfoState, AppState>() {

    override fun buildModels(state: OfferInfoState, appState: AppState) {
        state.offer?.let { offer ->
            TargetedOfferEpoxyModel().apply {
                setOfferId()
                setOfferPresentationModel(offer)
            }.addTo(this)

            SeparatorViewEpoxyModel().apply {
                setIdentifier("separator_1")
            }.addTo(this)

            if (state.articles.isNotEmpty()) {
                TargetedOffersHeadlineModel().apply {
                    setHeadingId()
                }.addTo(this)

                state.articles.forEach {

                    // Trolley requests and quantities are looked up by articleNumber; an article
                    // with no request shows the Idle load state.
                    val addToTrolleyResults = appState.trolleyState.addToTrolleyRequests.get(it.articleNumber)

                    val addToTrolleyResponseState = addToTrolleyResults?.addToTrolleyResponseState
                            ?: Resource.Idle

                    val productQuantity = appState.mappingTables.quantities.get(it.articleNumber)

                    // List membership is keyed by the article's description, not its number, so
                    // articles sharing a description show the same added state.
                    val isAdded = appState.mappingTables.selectedUids.get(it.description) != null

                    add(v_2(arrayOf<u_2>(ArticleEpoxyModel().apply {
                        // The row id and the selection check both use descriptionHash.
                        setArticleName("article_${it.descriptionHash}")
                        presentationModel = it
                        showLocateButton = false
                        listener = articleInteractionListener
                        imageState = FuelDiscountModel(offer.offer)
                        addedToList = isAdded
                        // A null selectedProductStampUid leaves every row unselected.
                        selected = it.descriptionHash == state.selectedProductStampUid
                        this.productQuantity = productQuantity
                        loadState = addToTrolleyResponseState
                    })))
                }

                SeparatorViewEpoxyModel().apply {
                    setIdentifier("separator_2")
                }.addTo(this)
            }

            OneCardFooterModel().apply {
                setOneCardFooterId()
                // A missing card number or terms URL reaches the footer as an empty string.
                setOneCardNumber(offer.offer.cardNumber ?: "")
                setTermsUrl(offer.offer.termsAndConditionsUrl ?: "")
            }.addTo(this)
        }
    }
}
