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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.secondaryButton
import app.fonts.AppColors
import app.pickup.D2bOrderPresentationModel
import app.ui.customOutline
import app.ui.style.TextStyles
import app.ui.testTag
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bSelectedBay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect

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
        // Branches are tried top to bottom and the first true one wins, so a cancelled order gets
        // the cancelled border even if other status flags are also set.
        val borderColor = when (true) {
            order.isCanceled -> AppColors.cancelledBorder
            order.pickUpX_isConfirmed || order.pickUpX_isCollected -> AppColors.activeBorder
            else -> AppColors.pendingBorder
        }
        val dividerColor = AppColors.outlineSecondary
        val cardBgColor = AppColors.secondaryContent
        val cardColor = AppColors.divider
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(0.dp)
                .customOutline(borderColor, dividerColor, 1f, 1f, 12.dp)
                .clickable(onClick = action)
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp)
                ) {

                    // Branch order decides which title shows when several status flags are true at
                    // once: cancelled wins over confirmed, which wins over picking or ready. An
                    // order with none of these flags gets an empty title.
                    Text(
                        text = when (true) {
                            order.isCanceled -> context.getString(R.string.order_cancelled)
                            order.pickUpX_isConfirmed -> context.getString(R.string.pick_up_order_confirmed)

                            order.pickUpX_isPicking ||
                                    order.pickUpX_isReady -> context.getString(R.string.your_pickup_order)

                            order.pickUpX_isReadyToCollect -> context.getString(R.string.home_tile_order_pickup_ready)
                            order.pickUpX_isOnYourWay -> context.getString(R.string.tile_pickup_title_on_your_way)
                            // A null pickUp or a null self-pickup flag counts as false, so such an
                            // arrived order gets the bay title built from d2bSelectedBay.
                            order.pickUpX_isArrived -> when (order.pickUp?.customerSelectedSelfPickupOnArrival == true) {
                                true -> context.getString(R.string.order_pickup_d2b_self_pickup_title)
                                false -> context.getString(
                                    R.string.order_pickup_d2b_arrived_bay,
                                    order.d2bSelectedBay
                                )
                            }

                            order.pickUpX_isCollected -> context.getString(R.string.your_order_has_been_collected)
                            else -> ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(5f),
                        textAlign = TextAlign.Start,
                        style = TextStyles.labelLarge
                    )
                    // With the title at weight 5 and the icon at weight 1, the row splits its
                    // width about 5:1 between them.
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

                // A missing location shows an empty line rather than null.
                Text(
                    text = orderModel.order.location?.name.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyMedium
                )
                val timeSlot = orderModel.pickupTimeRange
                Text(
                    text = timeSlot,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.titleMedium,
                    color = cardBgColor,
                )
                // A zero-thickness divider in the card colour works as a fixed 12dp vertical gap.
                Divider(
                    modifier = Modifier.size(width = 8.dp, height = 12.dp),
                    color = cardColor,
                    thickness = 0.dp
                )
                // This remembered value is overwritten on every composition below, so it always
                // matches the current order rather than keeping earlier state.
                var isBoxViewContentDisplayed by remember {
                    mutableStateOf(false)
                }
                // A cancelled order always shows the status box. Otherwise the order must be
                // ready, picking, confirmed or collected. A confirmed order is hidden only when
                // changeOrderEnabled is explicitly false; a null config or flag counts as enabled.
                // For example, confirmed with changeOrderEnabled = false gives (false || false) &&
                // true = false, so the box is hidden.
                when (true) {
                    order.isCanceled -> true
                    else -> (orderModel.ordersConfig?.changeOrderEnabled != false || order.pickUpX_isConfirmed.not()) && (order.pickUpX_isReady || order.pickUpX_isPicking || order.pickUpX_isConfirmed || order.pickUpX_isCollected)
                }.also {
                    isBoxViewContentDisplayed = it
                }

                if (isBoxViewContentDisplayed) {
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .fillMaxWidth()
                            .background(
                                color = when (true) {
                                    // The first true branch picks the background, so an order that
                                    // is both ready and collected uses the in-progress colour.
                                    order.isCanceled -> AppColors.cancelledBackground
                                    order.pickUpX_isReady -> AppColors.inProgressBackground
                                    order.pickUpX_isCollected -> AppColors.confirmedBackground
                                    order.pickUpX_isPicking -> AppColors.inProgressBackground
                                    order.pickUpX_isConfirmed -> AppColors.confirmedBackground
                                    else -> dividerColor
                                },
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(top = 6.dp, end = 12.dp, bottom = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Every order that reaches this row is cancelled, confirmed, ready,
                        // picking or collected. That makes this value true whenever the status box
                        // is shown, so the icon and its spacers show with it.
                        var isBoxViewContentDisplayed by remember {
                            mutableStateOf(false)
                        }
                        isBoxViewContentDisplayed =
                            order.isCanceled || order.pickUpX_isConfirmed || order.pickUpX_isReady || order.pickUpX_isPicking || order.pickUpX_isCollected

                        if (isBoxViewContentDisplayed) {
                            Divider(
                                modifier = Modifier.size(width = 12.dp, height = 15.dp),
                                color = cardColor,
                                thickness = 0.dp
                            )

                            Icon(
                                painter = painterResource(
                                    id = when (true) {
                                        // Cancelled is checked first, so a cancelled order shows
                                        // the refresh icon whatever its other flags are.
                                        order.isCanceled -> R.drawable.ic_refresh
                                        order.pickUpX_isCollected -> R.drawable.ic_feedback
                                        order.pickUpX_isConfirmed -> R.drawable.ic_pen
                                        else -> R.drawable.ic_packing
                                    }
                                ),
                                contentDescription = null,
                                tint = e1.e1_2.g,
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

                        // Ready and picking share the picking-items text. Their order here only
                        // matters when other flags are also true.
                        Text(
                            text = when (true) {
                                order.isCanceled -> {
                                    context.getString(R.string.order_refund_processing)
                                }

                                order.pickUpX_isReady -> {
                                    context.getString(R.string.order_picking_items)
                                }

                                order.pickUpX_isCollected -> {
                                    context.getString(R.string.anything_we_can_help_with)
                                }

                                order.pickUpX_isPicking -> {
                                    context.getString(R.string.order_picking_items)
                                }

                                order.pickUpX_isConfirmed -> {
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
                                // `&&` binds tighter than `||`, so this reads isReady ||
                                // (!isCollected && isPicking). For example, picking and collected
                                // together fall through to green, while ready and collected
                                // together stay blue.
                                order.isCanceled -> colorResource(id = R.color.red_dark)
                                order.pickUpX_isReady ||
                                        order.pickUpX_isCollected.not() &&
                                        order.pickUpX_isPicking -> colorResource(id = R.color.havelock_blue)

                                else -> colorResource(id = R.color.tree_green)
                            }

                        )
                    }
                }

                // The subtitle shows only when the order is not confirmed, picking or ready. It
                // also needs to be ready to collect, on its way, arrived, or not yet collected. A
                // collected order with none of the arrival states shows no subtitle. Other
                // uncollected states that reach here render an empty line.
                if (order.pickUpX_isConfirmed.not() && order.pickUpX_isPicking.not() && order.pickUpX_isReady.not() && (order.pickUpX_isReadyToCollect || order.pickUpX_isOnYourWay || order.pickUpX_isArrived || order.pickUpX_isCollected.not())) {
                    Text(
                        text = when (true) {
                            order.pickUpX_isReady -> {
                                context.getString(R.string.order_pickup_d2b_title_sub_text_ready)
                            }

                            order.pickUpX_isReadyToCollect -> {
                                context.getString(R.string.order_pickup_d2b_title_sub_text_ready)
                            }

                            order.pickUpX_isOnYourWay -> {
                                context.getString(R.string.order_pickup_d2b_on_your_way_sub_title)
                            }

                            // As with the title, a null pickUp or a null self-pickup flag falls to
                            // the non-self-pickup subtitle.
                            order.pickUpX_isArrived -> when (order.pickUp?.customerSelectedSelfPickupOnArrival == true) {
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
                // The button calls notifyAction. Taps anywhere else on the card call action
                // through the clickable box.
                if (orderModel.isActionEnabled) {
                    secondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp)
                            .fillMaxWidth(),
                        orderModel.ctaButtonText,
                        optionalOnClick = notifyAction
                    )

                }
            }
        }
    }
}
