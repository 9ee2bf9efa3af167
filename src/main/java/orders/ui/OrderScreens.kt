/*
 * Draws the order screens with Jetpack Compose. OrderDetailsScreen keeps no state of its own: it
 * reads an OrdersPickupUiState and passes each user action to the caller's callbacks. It places a
 * Scaffold inside a modal bottom sheet whose visibility and content both come from that state.
 * OrderTile picks one card layout per order type and draws nothing when the view builder for that
 * type returns null. EmptyOrders and ConnectivityError are fixed blocks whose text comes from
 * string resources.
 */
package orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.ModalBottomSheet
import app.bottomsheet.rememberSheetState
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import app.order.ui.cantSeeOrderContent
import app.order.ui.orderErrorContent
import app.order.ui.orderHintContent
import app.orders.ui.OrderCard
import app.orders.ui.OrderStatusCard
import app.orders.ui.PickUpOrderCard
import app.orders.ui.PickupOrderCard
import app.orders.util.createOrderActionView
import app.orders.util.createOrderCardView
import app.orders.util.createOrderStatusView
import app.orders.util.createOrderSummaryView
import app.ui.markAsTestable
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType

@Composable
fun OrderDetailsScreen(
    uiState: OrdersPickupUiState,
    onOrderItemClicked: (CdxOrder) -> Unit,
    notifyClicked: (OrderNotification) -> Unit,
    onShopOnlineClick: () -> Unit,
    onRefreshClicked: () -> Unit,
    onHelpClicked: () -> Unit,
    onBackClick: () -> Unit,
    onD2bHintConfirmed: () -> Unit,
    onNotifyOrderErrorClose: () -> Unit,
    onBottomSheetDismissed: () -> Unit
) {
    // Sheet visibility follows uiState.bottomSheetState, and onBottomSheetDismissed runs when the
    // sheet becomes hidden, so the caller learns about a swipe-away or outside tap.
    val sheetState = rememberSheetState(
        uiState.bottomSheetState,
        onHidden = onBottomSheetDismissed
    )
    ModalBottomSheet(
        modifier = Modifier.markAsTestable(),
        sheetState = sheetState,
        sheetContent = {
            when {
                // The first true flag wins. If both showD2bFirstTimeHint and
                // showOrderNotifyErrorBottomSheet are true, only the hint is shown. If no flag is
                // true, the sheet has empty content.
                uiState.showD2bFirstTimeHint -> orderHintContent(onD2bHintConfirmed)
                uiState.showWhereIsMyOrderBottomSheet -> cantSeeOrderContent()
                uiState.showOrderNotifyErrorBottomSheet -> orderErrorContent(onNotifyOrderErrorClose)
            }
        }
    ) {
        // OrdersScreenContent(...) returns a function, and that function is called with the
        // padding the Scaffold passes to its content lambda, so the body is laid out clear of the
        // top bar.
        Scaffold(
            scaffoldState = rememberScaffoldState(),
            topBar = {
                ManageOrderButton(
                    onBackClick,
                    uiState,
                    onHelpClicked,
                    onRefreshClicked,
                ).Content()
            },
            content = {
                OrdersScreenContent(
                    uiState,
                    notifyClicked,
                    onOrderItemClicked,
                    onShopOnlineClick
                )(it)
            }
        )
    }
}

/**
 * eta is forwarded only in the DELIVERY branch. It defaults to Int.MIN_VALUE, which reaches
 * createOrderCardView unchanged when the caller passes no eta.
 */
@Composable
fun OrderTile(
    order: CdxOrder,
    config: OrdersConfig,
    eta: Int = Int.MIN_VALUE,
    onLocalCarClicked: (OrderNotification) -> Unit,
    onActionClicked: (CdxOrder) -> Unit
) {
    // The Android context is read here because each create*View builder below needs it to build
    // its card data.
    val context = LocalContext.current
    val modifier = Modifier.padding(horizontal = 16.dp)

    // Order types other than the four handled here fall into the empty else branch and produce no
    // tile.
    when (order.cdxOrderType) {
        CdxOrderType.PICKUP -> {
            // A null result from createOrderActionView skips the card entirely. When a card is
            // drawn, its main action sends the order to onActionClicked, and its second callback
            // sends getCtaAction() to onLocalCarClicked.
            order
                .createOrderActionView(context, config)
                ?.let {
                    PickupOrderCard(
                        modifier,
                        it,
                        "managerOrderTilePickup",
                        { onActionClicked(order) }
                    ) { onLocalCarClicked(it.getCtaAction()) }
                }
        }

        // Locker and delivery cards have only one callback, so these orders never raise an
        // OrderNotification from the tile.
        CdxOrderType.LOCKER -> {
            order
                .createOrderStatusView(context, config)
                ?.let {
                    OrderCard(
                        modifier,
                        it,
                        "managerOrderTileLocker"
                    ) { onActionClicked(order) }
                }
        }

        CdxOrderType.DELIVERY -> {
            order
                .createOrderCardView(context, eta, config)
                ?.let {
                    OrderStatusCard(
                        modifier,
                        it,
                        "managerOrderTileDelivery"
                    ) { onActionClicked(order) }
                }
        }

        // Like PICKUP, this branch has two callbacks, but the notification it sends comes from
        // getD2bStatus().
        CdxOrderType.DIRECT2BOOT -> {
            order
                .createOrderSummaryView(context, config)
                ?.let {
                    PickUpOrderCard(
                        modifier,
                        it,
                        "managerOrderTileD2B",
                        { onActionClicked(order) }
                    ) { onLocalCarClicked(it.getD2bStatus()) }
                }
        }

        else -> {
        }
    }
}

@Composable
fun EmptyOrders(onShopOnlineClick: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
    ) {
        Text(stringResource(R.string.orders_empty_title), style = TextStyles.labelSmall)
        Spacer(Modifier.height(24.dp))
        val title = stringResource(R.string.tmo_order_help_header)
        val subtitle = stringResource(R.string.tmo_order_help_body)
        // The title and a trailing space are bold, and the body follows in normal weight within
        // one paragraph. For example, title "A" and body "B" give "A B" with only "A " in bold,
        // and both parts wrap together.
        val message = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    AppColors.primaryText,
                    16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.openSans
                )
            ) {
                append(title)
                append(" ")
            }
            withStyle(
                style = SpanStyle(
                    AppColors.primaryText,
                    16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.openSans
                )
            ) {
                append(subtitle)
            }
        }
        // A 20sp line height over 16sp text adds 4sp of leading to each wrapped line.
        Text(
            lineHeight = 20.sp,
            text = message
        )
        Spacer(Modifier.height(16.dp))
        // The button inverts the text colours: primaryText fills the background and secondaryText
        // is used for the label.
        Button(
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.primaryText),
            onClick = onShopOnlineClick,
            content = {
                Text(
                    stringResource(R.string.orders_empty_action),
                    color = AppColors.secondaryText,
                    style = TextStyles.labelBold
                )
            }
        )
    }
}

/**
 * This block takes no parameters and has no retry action, so any recovery must be offered by the
 * composable around it.
 */
@Composable
fun ConnectivityError() {
    Column(
        modifier = Modifier
            .background(AppColors.primaryText, shape = RectangleShape)
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.connectivity_title),
            style = TextStylePresets.textStylePreset35
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.connectivity_body),
            color = AppColors.secondaryText,
            style = TextStylePresets.textStylePreset29
        )
    }
}
