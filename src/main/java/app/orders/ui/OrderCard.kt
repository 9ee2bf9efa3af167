/*
 * Draws one pickup order as a tappable Compose card. OrderCard reads the context, order and orders
 * config from a PickUpLockerPresentationModel. It picks every colour, title, icon and label from
 * the order's state through when chains in which the first matching branch wins, so a canceled
 * order takes the cancel variant in each chain. The card shows, top to bottom, a title row with an
 * icon, the location name, the pickup time range, optional status text and an optional status
 * pill. Whether the pill shows, and what it contains, follow their own rules. A tap anywhere on
 * the card body calls the supplied action.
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
import app.fonts.AppColors
import app.pickup.PickUpLockerPresentationModel
import app.ui.customOutline
import app.ui.testTag as withTestTag
import app.ui.style.TextStyles
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerPacked
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerReady
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected

/**
 * testTagId is attached to the outer Card through the aliased testTag import, and action runs on
 * each click of the inner Box.
 */
@Composable
fun OrderCard(
    modifier: Modifier = Modifier,
    orderModel: PickUpLockerPresentationModel,
    testTagId: String,
    action: () -> Unit
) {
    // Every getString lookup below goes through this context, so the labels come from that
    // context's resources.
    val context = orderModel.context
    val order = orderModel.order
    // Canceled is checked first. A confirmed order, or one matching pickUpX_isCollected, gets the
    // active colour, and every other state gets the default colour.
    val cardColor = when {
        order.isCanceled -> AppColors.canceledBackground
        order.isPickUpConfirmed() -> AppColors.activeBackground
        order.pickUpX_isCollected() -> AppColors.activeBackground
        else -> AppColors.defaultBackground
    }
    // The Card supplies the 12 dp rounded shape and the 1 dp elevation, while cardColor reaches
    // the screen through the Box's customOutline instead of a Card colour argument.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .withTestTag(testTagId),
        shape = RoundedCornerShape(12.dp),
        elevation = 1.dp
    ) {
        // clickable sits on the Box, outside the Column's 16 dp padding, so taps on that padded
        // margin also trigger action.
        Box(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(0.dp)
            .customOutline(cardColor, AppColors.cardBorder, 1.dp, 1.dp, 12.dp)
            .clickable(onClick = {
                action.invoke()
            })) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    16.dp
                )) {
                // Title and icon split this row with weights 5 and 1, so the title gets five parts
                // of the space to the icon's one. The 6 dp bottom padding separates the row from
                // the location line.
                Row(
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp)
                ) {
                    // A canceled order gets the cancel title even if other checks would also
                    // match. Any state not listed gives an empty title, which still takes its
                    // place in the row.
                    val title = when {
                        order.isCanceled -> context.getString(R.string.order_cancelled)
                        order.isPickUpCollected() -> context.getString(R.string.your_order_has_been_collected)
                        // For a locker-ready order, a non-empty lockerKioskPin wins over pickup
                        // time, and a null pickUp or a null pin counts as empty. Example: ready
                        // with a null pin and isPickupTime true gives the time-to-collect string,
                        // while ready with a pin set gives the pickup-ready string whatever the
                        // time.
                        order.isPickUpLockerReady() -> when {
                            !order.pickUp?.lockerKioskPin.isNullOrEmpty()
                                    -> context.getString(R.string.home_tile_order_pickup_ready)
                            order.isPickupTime() -> context.getString(R.string.order_time_to_collect_your_order)
                            else -> context.getString(R.string.your_pickup_order)
                        }
                        // Locker picking and packed orders share the generic pickup title with the
                        // locker-ready case that has no pin and is not yet pickup time.
                        order.isPickUpLockerPicking() -> context.getString(R.string.your_pickup_order)
                        order.isPickUpLockerPacked() -> context.getString(R.string.your_pickup_order)
                        order.isPickUpConfirmed() -> context.getString(R.string.pick_up_order_confirmed)
                        else -> ""
                    }
                    Text(
                        text = title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(5f),
                        textAlign = TextAlign.Start,
                        style = TextStyles.titleSmallBold
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_order_card),
                        contentDescription = null,
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .weight(1f),
                        tint = AppColors.highlight
                    )
                }
                // A missing location or a missing name shows an empty Text instead of skipping the
                // line.
                val name = order.location?.name ?: ""
                Text(
                    text = name,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyMedium
                )
                // The presentation model builds the time range string, and the card only sets its
                // highlight colour and style.
                Text(
                    text = orderModel.getPickupTimeRange(),
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    color = AppColors.highlight,
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyLarge
                )
                // Thin divider used as vertical spacing
                Divider(
                    modifier = Modifier.size(8.dp, 12.dp),
                    color = AppColors.divider,
                    thickness = 0.dp,
                    startIndent = 0.dp
                )
                // The status line is left out when getStatusText returns an empty string.
                // getStatusText is called again for the text itself, so it runs twice per
                // composition.
                if (orderModel.getStatusText().length > 0) {
                    Text(
                        text = orderModel.getStatusText(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        style = TextStyles.bodyMedium
                    )
                }
                // Although the flag is remembered, the when below assigns it from the order on
                // every composition, so it follows the current order.
                var statusVisible by remember { mutableStateOf(false) }
                val ordersConfig = orderModel.ordersConfig
                // Rules in order: a canceled order shows the pill; a confirmed order hides it when
                // a config exists with changeOrderEnabled false; an order that is not picking,
                // confirmed or collected hides it; all others show it. Example: a confirmed order
                // with ordersConfig null shows the pill, and with changeOrderEnabled false it
                // hides the pill.
                statusVisible = when {
                    order.isCanceled -> true
                    ordersConfig != null && !ordersConfig.changeOrderEnabled && order.isPickUpConfirmed() -> false
                    !order.isPickUpPicking() && !order.isPickUpConfirmed() && !order.isPickUpCollected() -> false
                    else -> true
                }
                if (statusVisible) {
                    // Pill colour is chosen in this order: canceled, then locker picking or
                    // packed, then orderStatus PENDING or COMPLETE, which share the pending
                    // colour. Anything else falls back to the card border colour.
                    val statusBackground = when {
                        order.isCanceled -> AppColors.canceledStatusBackground
                        order.isPickUpLockerPicking() -> AppColors.packingStatusBackground
                        order.isPickUpLockerPacked() -> AppColors.packingStatusBackground
                        order.orderStatus == OrderStatus.PENDING -> AppColors.pendingStatusBackground
                        order.orderStatus == OrderStatus.COMPLETE -> AppColors.pendingStatusBackground
                        else -> AppColors.cardBorder
                    }
                    // The padding sets no start value, so the label sits against the pill's left
                    // edge unless the spacer dividers below are shown.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .background(statusBackground, RoundedCornerShape(4.dp))
                            .padding(top = 6.dp, end = 12.dp, bottom = 6.dp)
                    ) {
                        // The icon and its spacers appear only for canceled orders or for
                        // orderStatus PENDING or COMPLETE. Like statusVisible, the flag is
                        // assigned again on each composition.
                        var endActionVisible by remember { mutableStateOf(false) }
                        endActionVisible =
                            order.isCanceled || order.orderStatus == OrderStatus.PENDING || order.orderStatus == OrderStatus.COMPLETE
                        if (endActionVisible) {
                            // This zero-thickness Divider, 12 by 15 dp, works as a left inset
                            // before the icon in place of start padding.
                            Divider(
                                modifier = Modifier.size(12.dp, 15.dp),
                                color = AppColors.divider,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                            // The icon choice also checks canceled first. A PENDING or COMPLETE
                            // order that matches none of the locker or confirmed checks gets the
                            // feedback icon, and Color.Unspecified keeps the drawable's own
                            // colours.
                            Icon(
                                painter = painterResource(
                                    id = when {
                                        order.isCanceled -> R.drawable.ic_refresh
                                        order.isPickUpLockerPicking() -> R.drawable.ic_packing
                                        order.isPickUpLockerPacked() -> R.drawable.ic_packing
                                        order.isPickUpConfirmed() -> R.drawable.ic_pen
                                        else -> R.drawable.ic_feedback
                                    }
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(15.dp)
                                    .height(15.dp),
                                tint = Color.Unspecified
                            )
                            // This 8 dp spacer separates the icon from the action text.
                            Divider(
                                modifier = Modifier.size(8.dp, 15.dp),
                                color = AppColors.divider,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                        }

                        // The action label checks collected before the locker states. Locker
                        // ready, picking and packed all share the picking-items string, and
                        // unmatched states show more info.
                        val actionText = when {
                            order.isCanceled -> context.getString(R.string.order_refund_processing)
                            order.isPickUpCollected() -> context.getString(R.string.anything_we_can_help_with)
                            order.isPickUpLockerReady() -> context.getString(R.string.order_picking_items)
                            order.isPickUpLockerPicking() -> context.getString(R.string.order_picking_items)
                            order.isPickUpLockerPacked() -> context.getString(R.string.order_picking_items)
                            order.isPickUpConfirmed() -> context.getString(R.string.order_add_remove_items)
                            else -> context.getString(R.string.more_info)
                        }
                        // The text is red for canceled orders, blue for locker picking or packed
                        // orders, and green for everything else, including collected and confirmed
                        // orders.
                        Text(
                            text = actionText,
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            color = colorResource(
                                id = when {
                                    order.isCanceled -> R.color.red_dark
                                    order.isPickUpLockerPicking() || order.isPickUpLockerPacked() -> R.color.havelock_blue
                                    else -> R.color.tree_green
                                }
                            ),
                            textAlign = TextAlign.Start,
                            style = TextStyles.bodyLarge
                        )
                    }
                }
            }
        }
    }
}
