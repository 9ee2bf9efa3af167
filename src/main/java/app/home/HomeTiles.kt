/*
 * Composables for the home list's tiles, each fed from HomeUiState or from flags the caller passes
 * in. Each one checks its data first and returns before drawing when that data is missing or
 * switched off in remote config. Otherwise it draws a message tile, card or row, and turns taps
 * into HomeEvent values handed to the caller's callback. Click handlers are handler objects kept
 * with remember, keyed on the callback and on any data they carry, so recomposition reuses them
 * until those inputs change. tileModifier gives the message and card tiles the same 16dp side
 * inset and half the layout padding above and below.
 */
package app.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.TextButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.AnnouncementTile as MessageTile
import app.data2.OperationResult
import app.fonts.AppColors
import app.pickup.D2bOrderPresentationModel
import app.pickup.PickupOrderPresentationModel
import app.ui.home.HomeTileComposables
import app.ui.home.HomeTileSignedOut
import app.ui.home.LayoutDimens
import app.specials.epoxy.ArticleInteractionListener
import app.trolley.AddToTrolleyRequestState
import app.ui.home.OliveTileComposables
import app.ui.home.ProductStampTile
import app.ui.home.TaggedContent
import app.ui.style.TextStyles
import edr.EdrPointsUi
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.requests.AddToTrolleyRequest
import nz.co.ixletro.clickcollect.compose.views.AnnouncementTileType
import java.util.Calendar

// The home list's tiles that take the whole state; each draws nothing when it has nothing to show.

private val tileModifier = Modifier.padding(horizontal = 16.dp, vertical = LayoutDimens.padding / 2)

/**
 * The remote-config announcement; a tap opens its link through GoToAnnouncement.
 */
@Composable
fun AnnouncementTile(state: HomeUiState, onAction: (HomeEvent) -> Unit) {
    // A missing home config and a config without an announcement both end here, so nothing is
    // drawn until remote config has loaded.
    val announcement = state.homeConfig?.announcement ?: return
    // A present but disabled announcement is also skipped, so remote config can hide it without
    // removing it.
    if (!announcement.enabled) return
    // Always drawn in the Error style with the info icon. The click handler is rebuilt only when
    // onAction or the announcement changes.
    MessageTile(
        text = announcement.message,
        type = AnnouncementTileType.Error,
        icon = painterResource(R.drawable.ic_info_outlined),
        modifier = tileModifier.clickable(onClick = remember(onAction, announcement) { AnnouncementClickHandler(onAction, announcement) }),
    )
}

/**
 * A greeting for the time of day.
 */
@Composable
fun Greeting(state: HomeUiState) {
    // Reads the device's current hour in its default time zone each time this composes. The text
    // changes only when the tile recomposes, not when the clock passes a boundary.
    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // Hour 0 to 11 gives the morning text, 12 to 17 the afternoon text, and 18 to 23 the evening
    // text. For example, 11:59 is morning and 12:00 is afternoon.
    val greeting = when {
        hour < 12 -> R.string.home_greeting_morning
        hour < 18 -> R.string.home_greeting_afternoon
        else -> R.string.home_greeting_evening
    }
    // Taken from string resources, so the greeting follows the device language.
    Text(
        text = stringResource(greeting),
        style = TextStyles.headlineMedium,
        color = AppColors.titleColor,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = LayoutDimens.padding, bottom = LayoutDimens.padding / 2),
    )
}

/**
 * Shown only while the device is offline.
 */
@Composable
fun NoInternetTile(isOnline: Boolean, onClick: (() -> Unit)? = null) {
    // Only an offline device gets past this line.
    if (isOnline) return
    // Made clickable only when the caller passes onClick. Without it, the tile has no click
    // handling at all.
    MessageTile(
        text = stringResource(R.string.no_internet),
        type = AnnouncementTileType.Error,
        icon = painterResource(R.drawable.ic_no_connection),
        modifier = if (onClick != null) tileModifier.clickable(onClick = onClick) else tileModifier,
    )
}

/**
 * The Olive tile at the bottom of the list, when remote config enables it.
 */
@Composable
fun OliveTile(state: HomeUiState, onClick: (HomeEvent) -> Unit) {
    // As with the announcement, nothing is drawn until the home config and its Olive config exist.
    val oliveConfig = state.homeConfig?.oliveConfig ?: return
    if (!oliveConfig.enabled) return
    // fillMaxWidth followed by widthIn(max) makes the card span the list but caps it at the card
    // width on wide screens.
    TaggedContent(
        color = AppColors.M,
        testTagId = "homeTileOlive",
        modifier = tileModifier.fillMaxWidth().widthIn(max = LayoutDimens.cardWidth),
        onClick = remember(onClick, oliveConfig) { OliveConfigClick(onClick, oliveConfig) },
        contentDescription = stringResource(R.string.ask_olive),
        content = OliveTileComposables.cardContent,
    )
}

/**
 * The current order's card. Its notify button sends the pickup or D2B model's notification.
 */
@Composable
fun OrderTile(state: HomeUiState, onAction: (HomeEvent) -> Unit) {
    // Both the current order and the orders config are needed. If either is null, no order card is
    // drawn.
    val order = state.currentOrder ?: return
    val config = state.ordersConfig ?: return
    // A notify tap passes either a pickup or a D2B model, and each goes to its own handler. A
    // model of any other type falls through the when and does nothing.
    orders.ui.OrderTile(
        order = order,
        config = config,
        eta = state.orderEta,
        onLocalCarClicked = { model ->
            when (val notify: Any = model) {
                is PickupOrderPresentationModel -> ReadFieldClick(onAction, notify).invoke()
                is D2bOrderPresentationModel -> FeatureClick(onAction, notify).invoke()
            }
        },
        onActionClicked = { onAction(HomeEvent.GoToOrderDetail(it)) },
    )
}

/**
 * Points and scan-card tiles when signed in, the rewards sign-up tile otherwise.
 */
@Composable
fun EdrTile(
    edrPointsUi: EdrPointsUi,
    isLoggedIn: Boolean,
    isError: Boolean,
    isLoading: Boolean,
    isNetworkAvailable: Boolean,
    onClick: (HomeEvent) -> Unit,
) {
    // A signed-out user sees only the signed-out tile. The early return keeps the points tiles
    // from drawing as well.
    if (!isLoggedIn) {
        HomeTileSignedOut(modifier = tileModifier, onClick = remember(onClick) { OpenPrivacyHandler(onClick) })
        return
    }
    // The network flag is passed as the success state, next to separate loading and error flags.
    // Each of the three taps (points, card, retry) has its own remembered handler.
    HomeTileComposables.homeTileEdr(
        points = edrPointsUi,
        modifier = tileModifier,
        loading = isLoading,
        success = isNetworkAvailable,
        onError = isError,
        onPointsClick = remember(onClick) { OpenHelpHandler(onClick) },
        onCardClick = remember(onClick) { OpenSettingsHandler(onClick) },
        onTapToRetryClick = remember(onClick) { OpenTermsHandler(onClick) },
    )
}

/**
 * This week's hero specials as a row of product stamps, under a heading whose link opens the
 * specials tab. Nothing shows until the specials have loaded.
 */
@Composable
fun SpecialsSection(state: HomeUiState, onClick: (HomeEvent) -> Unit, actionListener: ArticleInteractionListener) {
    // Null and empty carousels both end here, so neither the heading nor the row appears until
    // specials have loaded.
    val products = state.specialsState.specialsHeroesCarousel
    if (products.isNullOrEmpty()) return
    // Half the layout padding above and below, matching the vertical spacing in tileModifier.
    Column(modifier = Modifier.padding(vertical = LayoutDimens.padding / 2)) {
        // Aligns the heading and the link vertically, with the same 16dp side inset as the row of
        // stamps below.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the heading take the leftover width, which pushes the link to the
            // row's end.
            Text(
                text = stringResource(R.string.my_specials),
                style = TextStyles.titleMedium,
                modifier = Modifier.weight(1f),
            )
            // The link's handler is remembered on onClick alone, since it carries no data.
            TextButton(onClick = remember(onClick) { CloseActionInvoker(onClick) }) {
                Text(text = stringResource(R.string.edr_view_all_specials), color = AppColors.A)
            }
        }
        // The 16dp content padding lines the first and last stamps up with the heading, and stamps
        // sit 8dp apart.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items are addressed by index into the carousel list, so the row follows that list's
            // order.
            items(products.size) { index ->
                val model = products[index]
                // A stamp is highlighted when its description hash equals the selected stamp uid.
                // When the request map has no entry for the article, the stamp gets an idle
                // request for that article with quantity 0.0. The quantity shown may be null when
                // the article is not in the quantity map.
                ProductStampTile(
                    model = model,
                    articleInteractionListener = actionListener,
                    addToListTestTagId = "homeProductTileAddToListButton",
                    modifier = Modifier.width(160.dp),
                    highlighted = state.selectedProductStampUid == model.descriptionHash,
                    addToTrolleyRequestState = state.addToTrolleyApiRequestResponseStateMap[model.articleNumber]
                        ?: AddToTrolleyRequestState(AddToTrolleyRequest(model.articleNumber, 0.0, null), OperationResult.Idle, false),
                    quantity = state.mappingTables.productQuantityMap[model.articleNumber],
                    // The local list is keyed by the item name the product was added under.
                    addedLocally = state.shoppingListItems.any { it.name == model.description },
                )
            }
        }
    }
}
