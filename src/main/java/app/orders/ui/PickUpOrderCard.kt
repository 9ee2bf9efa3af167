/*
 * Two composables draw the summary card for a pickup order: one for a D2b presentation model, and
 * one for a general pickup model that also handles pickup-X orders. Each card has an outline
 * coloured by order status and a header row with a title and an icon. Below that come the location
 * name, the pickup time range, an optional status row with an icon and a label, an optional
 * subtitle and an optional button. Tapping the card calls action, and the button calls
 * notifyAction. Status checks run in `when` order, so when several status predicates hold at once,
 * the earliest branch decides the colour, text or icon.
 */
package app.orders.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.secondaryButton
import app.fonts.AppColors
import app.orders.util.isPickupXOrder
import app.pickup.D2bOrderPresentationModel
import app.pickup.PickupOrderPresentationModel
import app.ui.customOutline
import app.ui.style.TextStyles
import app.ui.testTag
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTimeActionedByUser
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bSelectedBay
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpAssigned
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpReady
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpUnassigned
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect

/**
 * Every string on this card is chosen from the order's pickUpX_ status predicates and looked up
 * through the model's context. The only text taken from the model itself is the time range and the
 * button label. The button appears only when isActionEnabled() is true.
 */
@Composable
fun PickUpOrderCard(
    modifier: Modifier = Modifier,
    orderModel: D2bOrderPresentationModel,
    testTagId: String,
    action: () -> Unit,
    notifyAction: () -> Unit
) {
    val order = orderModel.order
    val context = orderModel.context
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag(testTagId),
        shape = RoundedCornerShape(12.dp)
    ) {
        // `when (true)` takes the first branch whose condition is true, so cancellation wins over
        // status. For example, an order that is both cancelled and confirmed gets cancelledBorder.
        // Picking, ready and arrived orders all fall through to pendingBorder.
        val borderColor = when (true) {
            order.isCanceled -> AppColors.cancelledBorder
            (order.pickUpX_isConfirmed() || order.pickUpX_isCollected()) -> AppColors.activeBorder
            else -> AppColors.pendingBorder
        }
        val dividerColor = AppColors.outlineSecondary
        val cardBgColor = AppColors.secondaryContent
        val cardColor = AppColors.divider
        // The outline and the click handler sit on this Box, and the 16 dp padding is applied
        // inside it on the Column, so the whole card area, padding included, calls action when
        // tapped. The 12.dp passed to customOutline is the same corner radius as the Card shape.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(0.dp)
                .customOutline(borderColor, dividerColor, 1.dp, 1.dp, 12.dp)
                .clickable(onClick = action)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {
                // SpaceBetween with the weights below gives the title five parts and the icon one
                // part of the row width.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp)
                ) {

                    Text(
                        text = when (true) {
                            order.isCanceled -> context.getString(R.string.order_cancelled)
                            order.pickUpX_isConfirmed() -> context.getString(R.string.pick_up_order_confirmed)

                            (order.pickUpX_isPicking() ||
                                    order.pickUpX_isReady()) -> context.getString(R.string.your_pickup_order)

                            order.pickUpX_isReadyToCollect() -> context.getString(R.string.home_tile_order_pickup_ready)
                            order.pickUpX_isOnYourWay() -> context.getString(R.string.tile_pickup_title_on_your_way)
                            // A null pickUp or a null self-pickup flag counts as false, so such an
                            // arrived order gets the bay title built from d2bSelectedBay().
                            order.pickUpX_isArrived() -> when (order.pickUp?.customerSelectedSelfPickupOnArrival == true) {
                                true -> context.getString(R.string.order_pickup_d2b_self_pickup_title)
                                // The bay from d2bSelectedBay() is the format argument of the
                                // arrived title, so the string resource must contain a matching
                                // placeholder.
                                false -> context.getString(
                                    R.string.order_pickup_d2b_arrived_bay,
                                    order.d2bSelectedBay()
                                )
                            }

                            // Collected is checked last, so an order that also reports an earlier
                            // state in this list shows that earlier title instead.
                            order.pickUpX_isCollected() -> context.getString(R.string.your_order_has_been_collected)
                            else -> ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(5f),
                        textAlign = TextAlign.Start,
                        style = TextStyles.labelLarge
                    )
                    // With a null contentDescription, the icon is skipped by accessibility
                    // services. Its tint is secondaryContent, the same colour used for the time
                    // slot and the subtitle.
                    Icon(
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .weight(1F, fill = true),
                        painter = painterResource(id = R.drawable.home_tile_d2b),
                        contentDescription = null,
                        tint = cardBgColor,
                    )
                }

                // A missing location, or one with a null name, gives an empty line rather than a
                // crash.
                Text(
                    text = orderModel.order.location?.name.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyMedium
                )
                // The model formats the time range. This card only displays the result, in the
                // secondary colour.
                val timeSlot = orderModel.getPickupTimeRange()
                Text(
                    text = timeSlot,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.titleMedium,
                    color = cardBgColor,
                )
                // With zero thickness, this divider draws nothing visible. It reserves a 12 dp gap
                // between the time slot and the status row.
                Divider(
                    modifier = Modifier.size(width = 8.dp, height = 12.dp),
                    color = cardColor,
                    thickness = 0.dp
                )
                // The remembered false is overwritten by the assignment below before it is read.
                // The flag therefore always shows the status computed in the current composition,
                // not a stored one.
                var isBoxViewContentDisplayed by remember {
                    mutableStateOf(false)
                }
                // A cancelled order always shows the status row. Any other order shows it only in
                // the ready, picking, confirmed or collected state. A confirmed order is also
                // hidden when changeOrderEnabled is exactly false. Because `!= false` treats a
                // null config or a null flag as true, a confirmed order with no config still shows
                // the row.
                when (true) {
                    order.isCanceled -> true
                    else -> (orderModel.ordersConfig?.changeOrderEnabled != false || order.pickUpX_isConfirmed().not()) && (order.pickUpX_isReady() || order.pickUpX_isPicking() || order.pickUpX_isConfirmed() || order.pickUpX_isCollected())
                }.also {
                    isBoxViewContentDisplayed = it
                }

                if (isBoxViewContentDisplayed) {
                    // The background follows the same first-match order. Ready and picking get
                    // inProgressBackground, and collected and confirmed get confirmedBackground.
                    // The pill has no start padding, so its left inset comes from the 12 dp spacer
                    // drawn before the icon.
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .background(
                                color = when (true) {
                                    order.isCanceled -> AppColors.cancelledBackground
                                    order.pickUpX_isReady() -> AppColors.inProgressBackground
                                    order.pickUpX_isCollected() -> AppColors.confirmedBackground
                                    order.pickUpX_isPicking() -> AppColors.inProgressBackground
                                    order.pickUpX_isConfirmed() -> AppColors.confirmedBackground
                                    else -> dividerColor
                                },
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(top = 6.dp, end = 12.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This local shadows the outer flag of the same name. It covers the same
                        // states that open the outer gate, so whenever this row is drawn, the
                        // spacers and icon are drawn too.
                        var isBoxViewContentDisplayed by remember {
                            mutableStateOf(false)
                        }
                        isBoxViewContentDisplayed =
                            order.isCanceled || order.pickUpX_isConfirmed() || order.pickUpX_isReady() || order.pickUpX_isPicking() || order.pickUpX_isCollected()

                        if (isBoxViewContentDisplayed) {
                            Divider(
                                modifier = Modifier.size(width = 12.dp, height = 15.dp),
                                color = cardColor,
                                thickness = 0.dp
                            )

                            // Cancelled shows the refresh icon, collected the feedback icon and
                            // confirmed the pen. Ready and picking fall to the packing icon.
                            // Color.Unspecified keeps the drawable's own colours.
                            Icon(
                                painter = painterResource(
                                    id = when (true) {
                                        order.isCanceled -> R.drawable.ic_refresh
                                        order.pickUpX_isCollected() -> R.drawable.ic_feedback
                                        order.pickUpX_isConfirmed() -> R.drawable.ic_pen
                                        else -> R.drawable.ic_packing
                                    }
                                ),
                                contentDescription = null,
                                tint = Color.Unspecified,
                                modifier = Modifier
                                    .width(15.dp)
                                    .height(15.dp)
                            )
                            Divider(
                                modifier = Modifier.size(width = 8.dp, height = 15.dp),
                                color = cardColor,
                                thickness = 0.dp
                            )
                        }

                        // Ready and picking share the "picking items" label. Confirmed offers
                        // adding or removing items, and any state not listed falls back to "more
                        // info".
                        Text(
                            text = when (true) {
                                order.isCanceled -> {
                                    context.getString(R.string.order_refund_processing)
                                }

                                order.pickUpX_isReady() -> {
                                    context.getString(R.string.order_picking_items)
                                }

                                order.pickUpX_isCollected() -> {
                                    context.getString(R.string.anything_we_can_help_with)
                                }

                                order.pickUpX_isPicking() -> {
                                    context.getString(R.string.order_picking_items)
                                }

                                order.pickUpX_isConfirmed() -> {
                                    context.getString(R.string.order_add_remove_items)
                                }

                                else -> {
                                    context.getString(R.string.more_info)
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            textAlign = TextAlign.Start,
                            style = TextStyles.titleMedium,
                            color = when (true) {
                                // `&&` binds tighter than `||`, so this reads as ready OR (not
                                // collected AND picking). For example, an order reporting both
                                // collected and picking turns green, while a ready order is blue
                                // whatever else it reports.
                                order.isCanceled -> colorResource(id = R.color.red_dark)
                                (order.pickUpX_isReady() ||
                                        order.pickUpX_isCollected().not() &&
                                        order.pickUpX_isPicking()) -> colorResource(id = R.color.havelock_blue)

                                else -> colorResource(id = R.color.tree_green)
                            }

                        )
                    }
                }

                // The subtitle is hidden for confirmed, picking and ready orders. Among the rest,
                // it shows for ready-to-collect, on-your-way, arrived, or any order not yet
                // collected. So a cancelled order that matches none of the branches below shows an
                // empty subtitle, and a plain collected order shows none.
                if (order.pickUpX_isConfirmed().not() && order.pickUpX_isPicking().not() && order.pickUpX_isReady().not() && (order.pickUpX_isReadyToCollect() || order.pickUpX_isOnYourWay() || order.pickUpX_isArrived() || order.pickUpX_isCollected().not())) {
                    Text(
                        text = when (true) {
                            order.pickUpX_isReady() -> {
                                context.getString(R.string.order_pickup_d2b_title_sub_text_ready)
                            }

                            order.pickUpX_isReadyToCollect() -> {
                                context.getString(R.string.order_pickup_d2b_title_sub_text_ready)
                            }

                            order.pickUpX_isOnYourWay() -> {
                                context.getString(R.string.order_pickup_d2b_on_your_way_sub_title)
                            }

                            // Arrived orders use the same self-pickup test as the title. The
                            // non-self-pickup subtitle takes no format arguments.
                            order.pickUpX_isArrived() -> when (order.pickUp?.customerSelectedSelfPickupOnArrival == true) {
                                true -> context.getString(R.string.order_pickup_d2b_self_pickup_subtitle)
                                false -> context.getString(
                                    R.string.order_cta_subtitle_7,
                                )
                            }

                            else -> ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(end = 60.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyles.bodyMedium,
                        color = cardBgColor
                    )
                }
                // isActionEnabled() decides whether the button exists at all, and
                // getCtaButtonText() supplies its label. The button's click goes to notifyAction,
                // not to the card's action.
                if (orderModel.isActionEnabled()) {
                    secondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                            .fillMaxWidth(),
                        orderModel.getCtaButtonText(),
                        onClick = notifyAction
                    )

                }
            }
        }
    }
}

/**
 * This variant handles both pickup-X orders and standard pickup orders, branching on
 * isPickupXOrder() in each status decision. Unlike the D2b card, its status label, subtitle and
 * button visibility come from the model's getActionLabel(), getSubtitle(), isCollectable() and
 * canCollectNow.
 */
@Composable
fun PickupOrderCard(
    modifier: Modifier = Modifier,
    orderModel: PickupOrderPresentationModel,
    testTagId: String,
    action: () -> Unit,
    notifyAction: () -> Unit
) {
    val order = orderModel.order

    Card(
        modifier = modifier.fillMaxWidth().wrapContentHeight().testTag(testTagId),
        shape = RoundedCornerShape(12.dp),
        elevation = 1.dp
    ) {

        // The outline colour uses the non-X predicates isPickUpCollected and isPickUpConfirmed for
        // every order. A cancelled order gets cancelledOutline first, and everything else not
        // completed gets activeOutline.
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(0.dp).customOutline(
                when {
                    order.isCanceled -> AppColors.cancelledOutline
                    order.isPickUpCollected() || order.isPickUpConfirmed() -> AppColors.completedOutline
                    else -> AppColors.activeOutline
                },
                AppColors.cardBorder,
                1.dp,
                1.dp,
                12.dp
            ).clickable { action() }
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(16.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(
                        start = 1.dp,
                        top = 1.dp,
                        end = 1.dp,
                        bottom = 6.dp
                    ),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Pickup-X orders are resolved entirely in the inner `when` and never reach
                    // the standard branches. In that inner list, arrived reuses order_cta_title_2,
                    // and on-your-way is checked before ready.
                    val title = when {
                        order.isPickupXOrder() -> {
                            when {
                                order.isCanceled -> orderModel.context.getString(R.string.order_cancelled)
                                order.pickUpX_isConfirmed() -> orderModel.context.getString(R.string.pick_up_order_confirmed)
                                order.pickUpX_isPicking() -> orderModel.context.getString(R.string.your_pickup_order)
                                order.pickUpX_isOnYourWay() -> orderModel.context.getString(R.string.tile_pickup_title_on_your_way)
                                order.pickUpX_isReady() -> orderModel.context.getString(R.string.your_pickup_order)
                                order.pickUpX_isReadyToCollect() -> orderModel.context.getString(R.string.home_tile_order_pickup_ready)
                                order.pickUpX_isArrived() -> orderModel.context.getString(R.string.order_cta_title_2)
                                order.pickUpX_isCollected() -> orderModel.context.getString(R.string.your_order_has_been_collected)
                                else -> ""
                            }
                        }

                        order.isCanceled -> orderModel.context.getString(R.string.order_cancelled)
                        // For standard orders, a pickup time the user has actioned takes priority
                        // over the collected, ready, picking and confirmed titles. Only
                        // cancellation is checked before it.
                        order.isPickupTimeActionedByUser() && !order.isPickupXOrder() ->
                            orderModel.context.resources.getString(R.string.order_cta_title_2)
                        order.isPickUpCollected() -> orderModel.context.getString(R.string.your_order_has_been_collected)
                        // For a ready order, the title depends on timing. At pickup time, it
                        // prompts collection. When the pickup is unassigned or assigned, it uses
                        // the same title as an actioned pickup. Otherwise it falls back to the
                        // generic pickup title.
                        order.isPickUpReady() -> {
                            orderModel.context.getString(
                                when {
                                    order.isPickupTime() ->
                                        if (order.isPickupXOrder()) {
                                            R.string.home_tile_order_pickup_ready
                                        } else {
                                            R.string.order_time_to_collect_your_order
                                        }

                                    order.isPickUpUnassigned() || order.isPickUpAssigned() -> R.string.order_cta_title_2
                                    else -> R.string.your_pickup_order
                                }
                            )
                        }

                        order.isPickUpPicking() -> orderModel.context.getString(R.string.your_pickup_order)
                        order.isPickUpConfirmed() -> orderModel.context.getString(R.string.pick_up_order_confirmed)
                        else -> ""
                    }
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().weight(5f, fill = true),
                        textAlign = TextAlign.Start,
                        style = TextStyles.labelLarge
                    )

                    // The header icon is tinted with the secondary colour and has no content
                    // description, as on the D2b card.
                    Icon(
                        painter = painterResource(R.drawable.ic_tile_delivery_icon),
                        contentDescription = null,
                        modifier = Modifier.width(30.dp).height(30.dp).weight(1f, fill = true),
                        tint = AppColors.secondary
                    )
                }

                // The elvis operator gives an empty string for a missing location or name.
                // wrapContentWidth keeps the line only as wide as its text.
                Text(
                    text = order.location?.name ?: "",
                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyMedium
                )

                // This uses the caption style, where the D2b card uses titleMedium for the same
                // range.
                Text(
                    text = orderModel.getPickupTimeRange(),
                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                    color = AppColors.secondary,
                    textAlign = TextAlign.Start,
                    style = TextStyles.caption
                )

                // Zero-thickness dividers act as fixed-size spacers.
                Divider(
                    modifier = Modifier.size(width = 8.dp, height = 12.dp),
                    color = AppColors.divider,
                    thickness = 0.dp,
                    startIndent = 0.dp
                )

                // As on the D2b card, the remembered value is reassigned every composition and
                // reflects only the current order. For pickup-X orders, cancelled always shows the
                // row. Otherwise the order must be confirmed, picking, ready or collected, and a
                // confirmed order is hidden only when a non-null config has changeOrderEnabled
                // false.
                val isPickupStatusDisplay = remember { mutableStateOf(false) }
                isPickupStatusDisplay.value = when {
                    order.isPickupXOrder() -> {
                        order.isCanceled
                                || ((orderModel.ordersConfig == null
                                || orderModel.ordersConfig.changeOrderEnabled
                                || !order.pickUpX_isConfirmed())
                                && (order.pickUpX_isConfirmed() || order.pickUpX_isPicking() || order.pickUpX_isReady() || order.pickUpX_isCollected()))
                    }
                    else -> {
                        // Standard orders use the same rule without a ready state. A ready
                        // standard order therefore gets no status row.
                        order.isCanceled
                                || ((orderModel.ordersConfig == null
                                || orderModel.ordersConfig.changeOrderEnabled
                                || !order.isPickUpConfirmed())
                                && (order.isPickUpPicking() || order.isPickUpConfirmed() || order.isPickUpCollected()))
                    }
                }

                if (isPickupStatusDisplay.value) {
                    // wrapContentWidth makes the coloured pill hug its contents instead of
                    // spanning the card. Collected and confirmed share completedBackground, and
                    // picking and ready share activeBackground.
                    Row(
                        modifier = Modifier.wrapContentHeight().wrapContentWidth()
                            .background(
                                color = when {
                                    order.isPickupXOrder() -> {
                                        when {
                                            order.isCanceled -> AppColors.cancelledBackground
                                            order.pickUpX_isCollected() -> AppColors.completedBackground
                                            order.pickUpX_isPicking() -> AppColors.activeBackground
                                            order.pickUpX_isReady() -> AppColors.activeBackground
                                            order.pickUpX_isConfirmed() -> AppColors.completedBackground
                                            else -> AppColors.cardBorder
                                        }
                                    }

                                    order.isCanceled -> AppColors.cancelledBackground
                                    order.isPickUpCollected() -> AppColors.completedBackground
                                    order.isPickUpPicking() -> AppColors.activeBackground
                                    order.isPickUpConfirmed() -> AppColors.completedBackground
                                    else -> AppColors.cardBorder
                                },
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(
                                top = 6.dp,
                                end = 12.dp,
                                bottom = 6.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // These states are the status-row states without the config condition, so
                        // whenever the row is shown, the spacers and icon are shown with it.
                        val isCtaTextShowing = remember { mutableStateOf(false) }
                        isCtaTextShowing.value =
                            if (order.isPickupXOrder()) {
                                order.isCanceled
                                        || order.pickUpX_isCollected()
                                        || order.pickUpX_isPicking()
                                        || order.pickUpX_isReady()
                                        || order.pickUpX_isConfirmed()
                            } else {
                                order.isCanceled
                                        || order.isPickUpCollected()
                                        || order.isPickUpPicking()
                                        || order.isPickUpConfirmed()
                            }

                        if (isCtaTextShowing.value) {
                            Divider(
                                modifier = Modifier.size(width = 12.dp, height = 15.dp),
                                color = AppColors.divider,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                            // The icon mapping is identical for both order types, except that
                            // pickup-X ready orders also fall through to the packing icon.
                            Icon(
                                painter = painterResource(
                                    when {
                                        order.isPickupXOrder() -> {
                                            when {
                                                order.isCanceled -> R.drawable.ic_refresh
                                                order.pickUpX_isCollected() -> R.drawable.ic_feedback
                                                order.pickUpX_isConfirmed() -> R.drawable.ic_pen
                                                else -> R.drawable.ic_packing
                                            }
                                        }
                                        else -> {
                                            when {
                                                order.isCanceled -> R.drawable.ic_refresh
                                                order.isPickUpCollected() -> R.drawable.ic_feedback
                                                order.isPickUpConfirmed() -> R.drawable.ic_pen
                                                else -> R.drawable.ic_packing
                                            }
                                        }
                                    }
                                ),
                                contentDescription = null,
                                modifier = Modifier.width(15.dp).height(15.dp),
                                tint = Color.Unspecified
                            )

                            Divider(
                                modifier = Modifier.size(width = 8.dp, height = 15.dp),
                                color = AppColors.divider,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                        }

                        // The colour is chosen here from order status, while the label text comes
                        // from getActionLabel(). The two must stay consistent when either changes.
                        // For example, a confirmed order falls to the else branch and gets
                        // tree_green.
                        val textColor =
                            when {
                                order.isPickupXOrder() -> {
                                    when {
                                        order.isCanceled -> R.color.red_dark
                                        order.pickUpX_isCollected() -> R.color.tree_green
                                        order.pickUpX_isPicking() -> R.color.dark_sky_blue
                                        order.pickUpX_isReady() -> R.color.dark_sky_blue
                                        else -> R.color.tree_green
                                    }
                                }
                                else -> {
                                    when {
                                        order.isCanceled -> R.color.red_dark
                                        order.isPickUpCollected() -> R.color.tree_green
                                        order.isPickUpPicking() -> R.color.dark_sky_blue
                                        else -> R.color.tree_green
                                    }
                                }
                            }
                        Text(
                            text = orderModel.getActionLabel(),
                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                            color = colorResource(textColor),
                            textAlign = TextAlign.Start,
                            style = TextStyles.caption
                        )
                    }
                }

                // isCollectable() gates the subtitle, and getSubtitle() supplies its text. The 60
                // dp end padding keeps long subtitles narrower than the card.
                if (orderModel.isCollectable()) {
                    Text(
                        text = orderModel.getSubtitle(),
                        modifier = Modifier.wrapContentWidth().wrapContentHeight()
                            .padding(end = 60.dp),
                        color = AppColors.secondary,
                        textAlign = TextAlign.Start,
                        style = TextStyles.bodyMedium
                    )
                }

                // canCollectNow is read as a property, not a call. Its button sends taps to
                // notifyAction, and getCtaButtonText() sets the label.
                if (orderModel.canCollectNow) {
                    secondaryButton(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 6.dp)
                            .fillMaxWidth(),
                        text = orderModel.getCtaButtonText(),
                        onClick = notifyAction
                    )
                }
            }
        }
    }
}
