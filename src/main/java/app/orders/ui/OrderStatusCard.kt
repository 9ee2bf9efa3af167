/*
 * Renders a tappable card that summarizes the status of one order. It shows a headline with a tick
 * icon, the street address when there is one, a timing line, and an optional coloured chip with an
 * icon and a hint. Each of these parts is picked by a `when` over the order's status predicates.
 * The first matching branch wins, and cancellation is checked first in every chain, so an order
 * that matches several predicates shows the earliest one. Strings come from the context carried by
 * the presentation model, and tapping anywhere on the card calls the caller's action callback.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.pickup.TrackOrderPresentationModel
import app.ui.customOutline
import app.ui.testTag as withTestTag
import app.util.formatTimeLowerCase
import app.ui.style.TextStyles
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.data.model.orders.isArrivingSoon
import nz.co.ixletro.clickcollect.common.data.model.orders.isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isDelivered
import nz.co.ixletro.clickcollect.common.data.model.orders.isOutForDelivery
import nz.co.ixletro.clickcollect.common.data.model.orders.isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isReady
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun OrderStatusCard(
    modifier: Modifier = Modifier,
    orderModel: TrackOrderPresentationModel,
    testTagId: String,
    action: () -> Unit
) {
    // Both the order and the Android context come from the presentation model, so every getString
    // call below resolves against that model's context.
    val order = orderModel.order
    val context = orderModel.context
    val cardShape = RoundedCornerShape(12.dp)
    val strokeWidth = 1.dp
    // Cancellation is tested before delivered or confirmed. An order that is both cancelled and
    // delivered therefore gets the cancelled border colour rather than green.
    val borderGreen = when {
        order.isCanceled -> AppColors.statusCancelled
        order.isDelivered() || order.isConfirmed() -> AppColors.statusGreen
        else -> AppColors.statusBlue
    }

    // The test tag is attached to the Card, but the click handler sits on the inner Box, so the
    // tagged node and the clickable node are different.
    Card(
        shape = cardShape,
        modifier = modifier
            .fillMaxWidth(1f)
            .wrapContentHeight()
            .withTestTag(testTagId),
        elevation = 1.dp
    ) {
        // customOutline draws the status-coloured stroke with a 12 dp corner radius, which matches
        // the Card's 12 dp shape so the outline follows the card's rounded edge.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .padding(0.dp)
                .customOutline(
                    outerColor = borderGreen,
                    innerColor = AppColors.cardBackground,
                    horizontalInset = strokeWidth,
                    verticalInset = 1.dp,
                    cornerRadius = 12.dp
                )
                .clickable {
                    // Runs the caller's callback on every tap, with no debouncing and no status
                    // check, so cancelled and delivered cards are tappable too.
                    action()
                }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {
                // Inside this row the headline and the tick icon take weights 5 and 1, so the text
                // gets five sixths of the row width and the icon one sixth.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight()
                        .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 6.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Ready and picking orders get the same headline string. An order that matches
                    // none of the predicates gets an empty headline but still shows the tick icon.
                    Text(
                        text = when {
                            order.isCanceled -> {
                                context.getString(R.string.order_cancelled)
                            }

                            order.isDelivered() -> {
                                context.getString(R.string.your_order_has_been_delivered)
                            }

                            order.isArrivingSoon() -> {
                                context.getString(R.string.your_order_is_arriving)
                            }

                            order.isOutForDelivery() -> {
                                context.getString(R.string.your_order_is_out_for_delivery)
                            }

                            order.isConfirmed() -> {
                                context.getString(R.string.order_your_delivery_confirmed)
                            }

                            order.isReady() -> {
                                context.getString(R.string.order_your_delivery_order)
                            }

                            order.isPicking() -> {
                                context.getString(R.string.order_your_delivery_order)
                            }

                            else -> {
                                ""
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .weight(5f, true),
                        textAlign = TextAlign.Start,
                        style = TextStyles.labelLarge,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_tick_circle),
                        contentDescription = null,
                        modifier = Modifier
                            .width(30.dp)
                            .height(30.dp)
                            .weight(1f, true),
                        tint = AppColors.iconTint
                    )
                }
                // A null street address becomes an empty string, so the address line is skipped
                // when the address is null, empty, or exactly the literal "not available".
                val streetAddress = order.address.streetAddress ?: ""
                if (streetAddress != "" && streetAddress != "not available") {
                    Text(
                        text = order.address.streetAddress ?: "",
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight(),
                        color = AppColors.iconTint,
                        textAlign = TextAlign.Start,
                        style = TextStyles.bodyMedium,
                    )
                }
                // The branches are checked in order, so an ASSIGNED order gets an empty timing
                // line even when its Firestore status code is AWAITING. Status codes come from two
                // sources: orderStatus and fsStatusCode.
                val orderTimingUiText = when  {
                    order.orderStatus == OrderStatus.ASSIGNED -> ""
                    // Joins the today_text string with the formatted pickup start and end around a
                    // dash. Each missing time becomes an empty segment, so a null pickupEnd leaves
                    // nothing after the dash.
                    order.fsStatusCode == FireStoreStatusCode.AWAITING
                    -> "${context.getString(R.string.today_text)} ${order.pickupStart?.let { formatTimeLowerCase(it) }.orEmpty()} - ${order.pickupEnd?.let { formatTimeLowerCase(it) }.orEmpty()}"
                    order.orderStatus == OrderStatus.READY
                    -> {
                        val etaSeconds = orderModel.etaSeconds
                        // An etaSeconds of Int.MIN_VALUE takes the fallback branch. Any other
                        // value, including zero or a negative number, is added to the current
                        // time.
                        if (etaSeconds != Int.MIN_VALUE) {
                            // Adds etaSeconds / 60 + 1 minutes to now with integer division. For
                            // example, 150 adds 2 + 1 = 3 minutes, and 59 adds 0 + 1 = 1 minute.
                            context.getString(R.string.eta_time_text, formatTimeLowerCase(Calendar.getInstance().apply {
                                add(
                                    Calendar.MINUTE,
                                    (etaSeconds / 60) + 1
                                )
                            }.time))
                        } else {
                            // In the fallback, the order date is shown through the same
                            // eta_time_text template. If orderDate is null, the
                            // delivery_time_unavailable string is shown instead.
                            orderModel.order.orderDate?.let { formatTimeLowerCase(it) }
                                ?.let { context.getString(R.string.eta_time_text, it) }
                                ?: context.getString(R.string.delivery_time_unavailable)
                        }
                    }
                    // Picking orders show the pickup range string that the presentation model has
                    // already built, unchanged.
                    order.fsStatusCode == FireStoreStatusCode.PICKING -> orderModel.pickupTimeRange
                    order.orderStatus == OrderStatus.COMPLETE
                    -> {
                        // A completed order with no completion date falls back to the current
                        // time, so the line still shows a time rather than staying empty.
                        val completedDate = order.completed ?: Date()
                        // Formats the time with the device's default locale. For example, 14:05
                        // becomes "2:05 PM" in an English locale.
                        val date = SimpleDateFormat("h:mm aa", Locale.getDefault()).format(completedDate)
                        context.getString(R.string.your_order_delivered, date)
                    }
                    else -> ""
                }
                Text(
                    text = orderTimingUiText,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    color = AppColors.iconTint,
                    textAlign = TextAlign.Start,
                    style = TextStyles.bodyMedium
                )

                // This zero-thickness Divider, sized 8 by 12 dp, works as vertical spacing between
                // the timing text and the chip.
                Divider(
                    modifier = Modifier.size(8.dp, 12.dp),
                    color = AppColors.dividerColor,
                    thickness = 0.dp,
                    startIndent = 0.dp
                )
                // The remembered state is overwritten on every composition, so its value always
                // matches the current order and config. It never carries a user choice across
                // recompositions.
                val showOrderChangeInstructions = remember { mutableStateOf(false) }
                // Hidden only for confirmed orders when order changes are switched off in the config
                showOrderChangeInstructions.value =
                    !(!order.isCanceled && order.isConfirmed() && orderModel.ordersConfig?.changeOrderEnabled == false)
                if (showOrderChangeInstructions.value) {
                    Row(
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .background(
                                color = when {
                                    // The chip background follows the border's precedence: red for
                                    // cancelled, green for delivered or confirmed, and blue for
                                    // every other status.
                                    order.isCanceled -> {
                                        AppColors.actionRed
                                    }

                                    order.isDelivered() -> {
                                        AppColors.actionGreen
                                    }

                                    order.isConfirmed() -> {
                                        AppColors.actionGreen
                                    }

                                    else -> AppColors.actionBlue
                                },
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(end = 12.dp, bottom = 6.dp, top = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The flag is set to true on each composition, so the spacer dividers and
                        // the chip icon always render whenever the chip is shown.
                        val showReadyProcess = remember { mutableStateOf(false) }
                        showReadyProcess.value = true
                        if (showReadyProcess.value) {
                            // Acts as a 12 dp left spacer before the chip icon. The padding on the
                            // row covers only the end, top and bottom, not the start.
                            Divider(
                                modifier = Modifier.size(12.dp, 15.dp),
                                color = AppColors.dividerColor,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                            // Out-for-delivery, arriving-soon, ready and unmatched orders all
                            // share the delivering icon. Only cancelled, delivered, confirmed and
                            // picking orders get their own drawables.
                            Icon(
                                painter = painterResource(
                                    id = when {
                                        order.isCanceled -> {
                                            R.drawable.ic_refresh
                                        }

                                        order.isDelivered() -> {
                                            R.drawable.ic_feedback
                                        }

                                        order.isConfirmed() -> {
                                            R.drawable.ic_pen
                                        }

                                        order.isOutForDelivery() -> {
                                            R.drawable.ic_delivering
                                        }

                                        order.isArrivingSoon() -> {
                                            R.drawable.ic_delivering
                                        }

                                        order.isReady() -> {
                                            R.drawable.ic_delivering
                                        }

                                        order.isPicking() -> {
                                            R.drawable.ic_packing
                                        }

                                        else -> {
                                            R.drawable.ic_delivering
                                        }
                                    }
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(15.dp)
                                    .height(15.dp),
                                tint = Color.White,
                            )
                            // Gives 8 dp of space between the chip icon and the hint text.
                            Divider(
                                modifier = Modifier.size(8.dp, 15.dp),
                                color = AppColors.dividerColor,
                                thickness = 0.dp,
                                startIndent = 0.dp
                            )
                        }
                        // In this chain picking is checked before ready, while the headline chain
                        // checks ready before picking. An order that matches both shows the ready
                        // headline with the picking hint.
                        Text(
                            text = when {
                                // Cancelled orders get the refund hint in red_dark text. Delivered
                                // and confirmed orders get green text, and every other status gets
                                // blue text.
                                order.isCanceled -> {
                                    context.getString(R.string.order_refund_processing)
                                }

                                order.isDelivered() -> {
                                    context.getString(R.string.anything_we_can_help_with)
                                }

                                order.isConfirmed() -> {
                                    context.getString(R.string.order_add_remove_items)
                                }

                                order.isOutForDelivery() -> {
                                    context.getString(R.string.order_delivering)
                                }

                                order.isArrivingSoon() -> {
                                    context.getString(R.string.order_delivering)
                                }

                                order.isPicking() -> {
                                    context.getString(R.string.order_picking_items)
                                }

                                order.isReady() -> {
                                    context.getString(R.string.order_has_been_picked)
                                }

                                else -> {
                                    // Unmatched orders fall back to the delivering hint, so the
                                    // chip is never empty, unlike the headline, which can be.
                                    context.getString(R.string.order_delivering)
                                }
                            },
                            modifier = Modifier
                                .wrapContentWidth()
                                .wrapContentHeight(),
                            color = colorResource(
                                when {
                                    order.isCanceled -> {
                                        R.color.red_dark
                                    }

                                    order.isDelivered() -> {
                                        R.color.tree_green
                                    }

                                    order.isConfirmed() -> {
                                        R.color.tree_green
                                    }

                                    else -> R.color.dark_sky_blue
                                }
                            ),
                            textAlign = TextAlign.Start,
                            style = TextStyles.bodyMedium,
                        )
                    }
                }
            }
        }
    }
}
