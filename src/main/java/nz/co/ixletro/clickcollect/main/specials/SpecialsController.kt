/*
 * Builds the specials screen's Epoxy rows from two inputs, the screen's view state and the app
 * state, each time both are handed to the controller. Rows are added in a fixed top-to-bottom
 * order: banner, sign-in card, loading shimmers, offers heading and carousel, savings call-out
 * with footnote, a heading plus product carousel per headline, the mailer link and a footer. Login
 * and loading status come from the view state, while offers, specials, headlines, trolley requests
 * and lookup tables come from the app state. Offer and mailer taps go through the view model: the
 * store gets navigation actions and navigationEvents gets the info action to show.
 */
package nz.co.ixletro.clickcollect.main.specials

import androidx.lifecycle.c1_2
import app.data2.OperationResult as Resource
import app.offers.model.OfferInfoAction
import app.offers.model.SpecialsViewModel
import offers.SpecialsViewState
import app.state.AppState
import app.tiles.ArticleCarouselGroupModel
import app.tiles.ArticleCarouselModelGroup
import tiles.ArticleInteractionListener
import app.tiles.FootnoteModel
import app.tiles.HeadlineEpoxyModel
import app.tiles.MailerLinkModel
import app.tiles.OffersHeadingEpoxyModel
import app.tiles.OneCardSignInEpoxyModel
import app.tiles.OneCardSignInInteractionListener
import app.tiles.SaveUpToCallOutModel
import tiles.ShimmerBigEpoxyModel
import tiles.ShimmerSmallEpoxyModel
import tiles.SpecialsBannerModel
import app.tiles.SpecialsFooterEmptyEpoxyModel
import app.tiles.SpecialsFooterPopulatedEpoxyModel
import app.edr.action.ClickCollectAction as UiAction
import app.edr.action.UiActionContext
import com.airbnb.epoxy.Typed2EpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OfferType
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing
import nz.co.ixletro.clickcollect.common.logging.Analytics
import nz.co.ixletro.clickcollect.common.logging.tealium.data.TealiumEventEnum
import nz.co.ixletro.clickcollect.common.redux.modules.navigation.Screen

/**
 * The two listeners are handed to the sign-in card and the product carousels; the view model
 * supplies the store, tracker and navigation events that the tap handlers use.
 */
class SpecialsController(
        private val specialsViewModel: SpecialsViewModel,
        private val articleInteractionListener: ArticleInteractionListener,
        private val oneCardSignInInteractionListener: OneCardSignInInteractionListener
        ) : Typed2EpoxyController<SpecialsViewState, AppState>() {

    override fun buildModels(viewState: SpecialsViewState, appState:AppState) {
        // Specials data counts only once loaded: a loading or failed result leaves this null,
        // which hides the savings rows and selects the empty footer below.
        val specials = (appState.specialsState.specials as? Resource.Success)?.data
        // The banner needs both a successful login and a message with non-space text, so a guest
        // never sees it.
        if(viewState.loginState is Resource.Success &&!viewState.bannerMessage.isNullOrBlank()) SpecialsBannerModel().setSpecialsBanner().let(this::add)
        // The sign-in card shows when login has neither succeeded nor is loading, and also
        // whenever there is an error, even after a successful login. Example: loading with no
        // error hides it, while success plus an error shows it.
        if(!(viewState.loginState is Resource.Success || viewState.isLoading()) || viewState.hasError()) {
            OneCardSignInEpoxyModel()
                .setOneCardSignInId()
                .setInteractionListener(oneCardSignInInteractionListener)
                .let(this::add)
        }
        // The two placeholder rows can appear together with the sign-in card when loading and an
        // error are both present.
        if (viewState.isLoading()) {
            ShimmerSmallEpoxyModel()
                    .idShimmerSmall()
                    .let(this::add)
            ShimmerBigEpoxyModel()
                    .setShimmerBig()
                    .let(this::add)
        }
        // The heading and the carousel below both depend only on offers being non-null; an empty
        // list still adds a heading with a count of 0.
        appState.offersState.offers?.let {
            OffersHeadingEpoxyModel()
                    .withOffersHeadingId()
                    .setNumOffers(it.size)
                    .setEpoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                    .let(this::add)
        }

        appState.offersState.offers?.let {
            ArticleCarouselModelGroup(it, { offer ->
                val nextScreen = if (c1_2.E(offer.offer.type ?: OfferType.None)) {
                    specialsViewModel.appStore
                            .dispatch(UiAction.GoTo(Screen.OFFER_INFO,
                                    UiActionContext(Analytics.Source.SPECIALS, Screen.SPECIALS)))
                    specialsViewModel.tealiumTracker.track(TealiumEventEnum.PAGE_VIEW_BOOST_PRODUCT_DETAILS, null)
                    OfferInfoAction.ShowProductBoostInfo(offer)
                    } else {
                        specialsViewModel.appStore
                                .dispatch(UiAction.GoTo(Screen.BASKET_BOOST,
                                        UiActionContext(Analytics.Source.SPECIALS, Screen.SPECIALS)))
                        OfferInfoAction.ShowJalriTroInfo(offer)
                    }
                // The chosen info action is sent after the store dispatch, so each tap produces
                // both a screen change and an info event.
                specialsViewModel.navigationEvents.send(nextScreen)
    }).let(this::add) }

        // totalSavings must convert to a value above zero: for example 12.5 adds the call-out with
        // 12.5, while 0 or a missing value drops both the call-out and the footnote.
        specials?.totalSavings?.takeIf { it.toDouble() > 0.0 }?.let {
            SaveUpToCallOutModel()
                .setSaveUpToCallOutId()
                .setSavings(it.toDouble())
                .setEpoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                .let(this::add)

            // The footnote text depends on login: the logged-in string after a successful login,
            // the guest string otherwise.
            FootnoteModel()
            .setTextId("footNoteLoggedIn")
            .setText(if (viewState.loginState is Resource.Success) R.string.specials_info_text_logged_in else R.string.specials_info_text_guest)
            .setCenterAligned()
                .let(this::add)
        }
        // Each headline entry yields two rows, a heading and a carousel of its products; the
        // heading id is built from the headline text.
        appState.specialsState.headlines?.forEach { (headlineText, products) ->
            HeadlineEpoxyModel()
                    .setHeadlineId("hl-$headlineText")
                    .setHeadlineText(headlineText)
                    .setSpacing(EpoxyVerticalSpacing.NONE)
                    .let(this::add)
            // Every carousel receives the same highlighted index and the same trolley, quantity
            // and shopping-list tables; only the product list differs between headlines.
            ArticleCarouselGroupModel(articles = products,
                    articleInteractionListener = articleInteractionListener,
                    highlightedArticleNumber = viewState.highlightedIndex,
                    addToTrolleyRequests = appState.trolleyState.addToTrolleyRequests,
                    productQuantities = appState.mappingTables.productQuantityMap,
                    shoppingListLookup = appState.mappingTables.shoppingListNameMap)
                    .let(this::add)
        }
        
        // The mailer link is added on every build, whatever the loading or login state; a tap
        // posts the fuel info action.
        MailerLinkModel()
            .setMailerLinkId()
            .setMailerListener {
                specialsViewModel.navigationEvents.post(OfferInfoAction.ShowFuelInfo)
            }
            .let(this::add)

        // With loaded specials the populated footer carries them and the card type; otherwise the
        // empty footer appears unless there is an error, in which case no footer is added.
        specials?.let {
            SpecialsFooterPopulatedEpoxyModel()
                    .withSpecialsFooterPopulated()
                    .setSpecials(it)
                    .setOneCardType(viewState.oneCardType)
                    .let(this::add)
        } ?: run {
            if (!viewState.hasError()) {
                SpecialsFooterEmptyEpoxyModel()
                        .withSpecialsFooterEmpty()
                        .setOneCardType(viewState.oneCardType)
                        .let(this::add)
            }
        }
    }
}
