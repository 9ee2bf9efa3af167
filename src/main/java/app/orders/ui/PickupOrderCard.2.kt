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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.boost.ui.secondaryButton
import app.fonts.AppColors
import app.orders.util.OrderUtils
import app.pickup.PickupOrderPresentationModel
import app.ui.customOutline
import app.ui.style.TextStyles
import app.ui.testTag
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTimeActionedByUser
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

        // The click handler sits on the Box outside the Column's 16dp padding, so the padded
        // margin is tappable as well.
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(0.dp).customOutline(
                when {
                    order.isCanceled -> AppColors.cancelledOutline
                    // Cancellation is checked first, so a canceled order gets the cancelled
                    // outline even if it also reports collected or confirmed. Collected and
                    // confirmed share the completed outline, and every other state uses the active
                    // outline.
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
                    // The first matching branch wins. PickupX orders are fully decided inside the
                    // first branch and never reach the checks below it. A PickupX order that
                    // matches none of its states gets an empty title.
                    val title = when {
                        OrderUtils.isPickupXOrder(order) -> {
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
                        // A pickup time the user has already actioned takes priority over
                        // collected, ready, picking and confirmed. Moving this branch lower would
                        // let those states override the title.
                        order.isPickupTimeActionedByUser() && !OrderUtils.isPickupXOrder(order) ->
                            orderModel.context.resources.getString(R.string.order_cta_title_2)
                        order.isPickUpCollected() -> orderModel.context.getString(R.string.your_order_has_been_collected)
                        order.isPickUpReady() -> {
                            orderModel.context.getString(
                                when {
                                    // For a ready order, being inside the pickup time takes
                                    // priority over the assigned or unassigned checks below it.
                                    order.isPickupTime() ->
                                        if (OrderUtils.isPickupXOrder(order)) {
                                            R.string.home_tile_order_pickup_ready
                                        } else {
                                            R.string.order_time_to_collect_your_order
                                        }

                                    // A ready order that is assigned or unassigned outside its
                                    // pickup time shows the same title as a user-actioned pickup.
                                    order.isPickUpUnassigned() || order.isPickUpAssigned() -> R.string.order_cta_title_2
                                    else -> R.string.your_pickup_order
                                }
                            )
                        }

                        order.isPickUpPicking() -> orderModel.context.getString(R.string.your_pickup_order)
                        order.isPickUpConfirmed() -> orderModel.context.getString(R.string.pick_up_order_confirmed)
                        else -> ""
                    }
                    // Within the row, the title and icon split the width 5:1 by weight, so the
                    // title gets about 83% of the row.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().weight(5f, fill = true),
                        textAlign = TextAlign.Start,
                        style = TextStyles.heading
                    )

                    // The icon is decorative, and a null contentDescription keeps screen readers
                    // from announcing it.
                    Icon(
                        painter = painterResource(R.drawable.ic_tile_delivery_icon),
                        contentDescription = null,
                        modifier = Modifier.width(30.dp).height(30.dp).weight(1f, fill = true),
                        tint = AppColors.secondary
                    )
                }

                // A missing location shows an empty line instead of failing.
                Text(
                    text = order.location?.name ?: "",
                    modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                    textAlign = TextAlign.Start,
                    style = TextStyles.body
                )

                Text(
                    text = orderModel.pickupTimeRange,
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

                // The value is overwritten on every composition, so the badge always follows the
                // current order rather than an earlier one.
                val isPickupStatusDisplay = remember { mutableStateOf(false) }
                isPickupStatusDisplay.value = when {
                    OrderUtils.isPickupXOrder(order) -> {
                        // A canceled order always shows the badge. Otherwise the status must be
                        // confirmed, picking, ready or collected, and a confirmed order also needs
                        // a null config or changeOrderEnabled. For example, a confirmed order with
                        // changeOrderEnabled false hides the badge, while a picking order shows it
                        // whatever the config says.
                        order.isCanceled
                                || ((orderModel.ordersConfig == null
                                || orderModel.ordersConfig.changeOrderEnabled
                                || !order.pickUpX_isConfirmed())
                                && (order.pickUpX_isConfirmed() || order.pickUpX_isPicking() || order.pickUpX_isReady() || order.pickUpX_isCollected()))
                    }
                    else -> {
                        // This is the same rule as the PickupX branch, but ready is not in the
                        // list, so a ready order that is not PickupX never shows the badge unless
                        // it is canceled.
                        order.isCanceled
                                || ((orderModel.ordersConfig == null
                                || orderModel.ordersConfig.changeOrderEnabled
                                || !order.isPickUpConfirmed())
                                && (order.isPickUpPicking() || order.isPickUpConfirmed() || order.isPickUpCollected()))
                    }
                }

                if (isPickupStatusDisplay.value) {
                    Row(
                        modifier = Modifier.wrapContentHeight().wrapContentWidth()
                            .background(
                                color = when {
                                    // The background follows the same order as the text colour:
                                    // canceled, then collected, then active states, then
                                    // confirmed. Any reordering has to be done in both places to
                                    // keep them consistent.
                                    OrderUtils.isPickupXOrder(order) -> {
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
                        // This uses the badge's state list without the config gate, so it controls
                        // only the icon and its spacers, not the label.
                        val isCtaTextShowing = remember { mutableStateOf(false) }
                        isCtaTextShowing.value =
                            if (OrderUtils.isPickupXOrder(order)) {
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
                            // Collected is checked before confirmed, so an order reporting both
                            // gets the feedback icon. Picking and ready both fall through to the
                            // packing icon. The icon keeps its own colours because the tint is
                            // Unspecified.
                            Icon(
                                painter = painterResource(
                                    when {
                                        OrderUtils.isPickupXOrder(order) -> {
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

                        // For PickupX orders, picking and ready are blue, and confirmed falls
                        // through to green. For other orders, only picking is blue. Canceled is
                        // checked first and is always red.
                        val textColor =
                            when {
                                OrderUtils.isPickupXOrder(order) -> {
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
                        // The label comes from the model unchanged. Only its colour depends on the
                        // status.
                        Text(
                            text = orderModel.actionLabel,
                            modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                            color = colorResource(textColor),
                            textAlign = TextAlign.Start,
                            style = TextStyles.caption
                        )
                    }
                }

                // The 60dp end padding stops the subtitle from running the full card width.
                if (orderModel.isCollectable()) {
                    Text(
                        text = orderModel.subtitle,
                        modifier = Modifier.wrapContentWidth().wrapContentHeight()
                            .padding(end = 60.dp),
                        color = AppColors.secondary,
                        textAlign = TextAlign.Start,
                        style = TextStyles.body
                    )
                }

                // The button sends taps to notifyAction, while taps elsewhere on the card go to
                // action. It is shown only when canCollectNow is set, which is separate from
                // isCollectable.
                if (orderModel.canCollectNow) {
                    secondaryButton(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 6.dp)
                            .fillMaxWidth(),
                        text = orderModel.ctaButtonText,
                        onClick = notifyAction
                    )
                }
            }
        }
    }
}
