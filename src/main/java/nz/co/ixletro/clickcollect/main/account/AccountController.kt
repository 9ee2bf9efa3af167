/*
 * Builds the Account screen's Epoxy list from one AccountViewState on each build. Two local flags
 * drive most choices: loggedIn (login state is Success) and hasOneCard (the card number is not
 * blank). These combine with state.hasOneCard() and the customer fetch status to pick the tiles.
 * Tiles are added in a fixed order: greeting, dashboard, shimmers, error, link card, sign-in, then
 * the always-present links. The constructor's listeners and callbacks are passed unchanged to the
 * models that raise those events.
 */
package nz.co.ixletro.clickcollect.main.account

import account.AccountViewState
import com.airbnb.epoxy.TypedEpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing
import app.data2.OperationResult as Resource
import app.tiles.ErrorTileModel
import app.tiles.GreetingsOneCardEpoxyModel
import app.tiles.LinkOneCardEpoxyModel
import app.tiles.LinkOneCardListener
import app.tiles.MoreLinksEpoxyModel
import app.tiles.MoreLinksInteractionListener
import app.tiles.OneCardDashboardGroupModel
import app.tiles.OneCardDashboardListener
import tiles.OneCardInteractionListener
import tiles.ShimmerBigEpoxyModel
import tiles.ShimmerSmallEpoxyModel
import app.tiles.SignInRegisterEpoxyModel
import app.tiles.SignInRegisterInteractionListener

/**
 * Holds no state of its own; everything shown comes from the AccountViewState passed to
 * buildModels.
 */
class AccountController(
    private val moreLinksInteractionListener: MoreLinksInteractionListener,
    private val linkOneCardInteractionListener: LinkOneCardListener,
    private val oneCardInteractionListener: OneCardInteractionListener,
    private val signInRegisterInteractionListener: SignInRegisterInteractionListener,
    private val onFaqClickedAction: () -> Unit,
    private val onVoucherTileClickedAction: () -> Unit,
    private val onClickAASmartFuelMoreDetails: () -> Unit,
    private val oneCardDashboardInteractionListener: OneCardDashboardListener,
    private val onClickRetryFetchCustomerInfo: () -> Unit,
    private val onClickContactUs: () -> Unit
) :
    TypedEpoxyController<AccountViewState>() {

    /**
     * The order of the addTo calls is the order of the tiles on screen, so moving a block moves
     * its tile.
     */
    override fun buildModels(state: AccountViewState) {

        // Only Success counts as logged in; a loading or failed login state is treated the same as
        // logged out.
        val loggedIn = state.gigyaLoginState is Resource.Success
        // A null, empty or whitespace-only card number counts as having no card, so a blank number
        // never reaches the dashboard.
        val hasOneCard = !state.oneCardNumber.isNullOrBlank()

        // Greeting header will be shown only when the user is logged in
        if (loggedIn) {
            GreetingsOneCardEpoxyModel()
                .withGreetingsOneCard()
                .setUserName(state.oneCardFirstName ?: "")
                .addTo(this)
        }
        // Show One Card dashboard if logged in and has One Card
        if (loggedIn && hasOneCard) {
            // The model id is the card number, so the dashboard is keyed by that number, and
            // balances are read from the same getOneCardBalance() result for both points and fuel.
            OneCardDashboardGroupModel(
                isOnline = state.isOnline,
                oneCardNumber = state.oneCardNumber,
                customerInfo = state.customerState.success,
                oneCardType = state.oneCardType,
                oneCardPoints = state.getOneCardBalance()?.onecardPointsBalance,
                onFaqClickedAction = onFaqClickedAction,
                onVoucherTileClickedAction = onVoucherTileClickedAction,
                oneCardSmartFuelBalance = state.getOneCardBalance()?.smartfuelBalance,
                oneCardInteractionListener = oneCardInteractionListener,
                onClickAASmartFuelMoreDetails = onClickAASmartFuelMoreDetails,
                oneCardDashboardInteractionListener = oneCardDashboardInteractionListener,
                customerState = state.customerState,
            ).id(state.oneCardNumber)
                .addTo(this)
        }

        // One Card is still in loading mode, show shimmer.
        if (state.hasOneCard().not()) {
            // This shimmer and the big one below use the same state.hasOneCard() test, not the
            // local hasOneCard flag, so they appear or vanish together.
            ShimmerSmallEpoxyModel()
                .idShimmerSmall()
                .addTo(this)
        }

        if (state.hasOneCard().not()) {
            ShimmerBigEpoxyModel()
                .setShimmerBig()
                .addTo(this)
        }

        // One Card details failed to be fetched. Show error tile
        if (!(loggedIn && hasOneCard) && state.customerState.status is Resource.Failure) {
            // Shown whenever the dashboard is not and the customer fetch failed. For example,
            // logged in with no card and a Failure status gives this tile and no link tile. The
            // text depends on isOnline, and dismissing it opens contact-us instead of just hiding
            // it.
            ErrorTileModel()
                .setErrorGetCustomerId()
                .setOnline(state.isOnline)
                .setStrRes(
                    if (state.isOnline) R.string.error_fetching_one_card_dashboard else R.string.no_internet_connection_one_card_dashboad
                )
                .setOnRetry { onClickRetryFetchCustomerInfo() }
                .setOnDismiss { onClickContactUs() }
                .addTo(this)
        }

        // Show Link One Card section if:
        // - One Card details are successfully fetched
        // - Customer does not have One Card attached to their account
        if (!hasOneCard && loggedIn && state.customerState.status is Resource.Success) {
            // This cannot show alongside the error tile, because the status cannot be Success and
            // Failure at the same time.
            LinkOneCardEpoxyModel()
                .setLinkOneCard()
                .setLinkOneCardInteractionListener(linkOneCardInteractionListener)
                .addTo(this)
        }

        // Show Sign in/Register section if user is not logged in and does not have One Card attached to their account
        if (!loggedIn && !state.hasOneCard()) {
            // Logged-out users still see this tile only while state.hasOneCard() is false.
            SignInRegisterEpoxyModel()
                .signInRegister()
                .setEpoxyVerticalSpacing(EpoxyVerticalSpacing.NONE)
                .setSignInRegisterInteractionListener(signInRegisterInteractionListener)
                .addTo(this)
        }

        // Show bottom links always
        MoreLinksEpoxyModel()
            .setMoreLinksId()
            .setLoggedIn(loggedIn)
            .setOrdersCount(state.ordersCount)
            .setVersion(state.appVersion)
            .setInteractionListener(moreLinksInteractionListener)
            .addTo(this)
    }
}
