/*
 * Turns one pickup order into what an order-tracking screen shows: the list of progress steps, the
 * current step, the call-to-action text and notification, labels, subtitles, pickup time strings
 * and whether the order can be collected. Nearly every method first asks whether the order is a
 * pickup-X order, then checks the pickUpX_* predicates for those orders or the isPickUp*
 * predicates for others. The step list, collectedEnabled and canCollectNow are fixed once at
 * construction and run in declaration order. The other methods read the order's state again on
 * each call, so they can reflect later changes to it.
 */
package app.pickup

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTimeActionedByUser
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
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
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.CollectedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ConfirmedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.PickingLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ReadyLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.PendingState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.OnWayLabelState.OnYourWayState
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import app.orders.util.isPickupXOrder
import app.util.formatTimeLowerCase
import app.util.relativeDateTime
import app.util.relativeDayText
import orders.ui.OrderNotification
import orders.ui.OrderNotification.LocalzNotify
import orders.ui.OrderNotification.PickUpX15MinNotify
import orders.ui.OrderNotification.PickUpXIAmHereNotify

class PickupOrderPresentationModel(
    context: Context,
    order: CdxOrder,
    isShopper: Boolean,
    ordersConfig: OrdersConfig?,
    config: OliveConfig?,
    faqs: Faqs?,
    val orderItems: OrderItems?,
) : OrderPresentationModel(context, order, config, faqs, ordersConfig, isShopper) {

    /**
     * Set once in the first init block and returned unchanged by steps(), so both order kinds
     * share the Confirmed, Picking, Ready and Collected steps.
     */
    private val steps: List<LabelState>

    init {
        val isPickupX = order.isPickupXOrder()
        // Pickup-X orders get five steps, with OnYourWayState placed between Ready and Collected,
        // while other orders get four.
        steps = when (isPickupX) {
            true -> listOf(
                ConfirmedLabelState,
                PickingLabelState,
                ReadyLabelState,
                OnYourWayState,
                CollectedLabelState
            )
            false -> listOf(
                ConfirmedLabelState,
                PickingLabelState,
                ReadyLabelState,
                CollectedLabelState
            )
        }
    }

    /**
     * The first matching predicate in each branch wins, so the order of the checks decides the
     * step.
     */
    override fun currentStep(): TmoState {
        val isPickupX = order.isPickupXOrder()

        return when {
            isPickupX -> when {
                order.pickUpX_isConfirmed() -> ConfirmedLabelState
                order.pickUpX_isPicking() -> PickingLabelState
                // A pickup-X order that is ready still shows as Picking. Only ready-to-collect
                // advances it to the Ready step.
                order.pickUpX_isReady() -> PickingLabelState
                order.pickUpX_isReadyToCollect() -> ReadyLabelState
                order.pickUpX_isOnYourWay() -> OnYourWayState
                // Arrived has no step of its own and stays on On Your Way.
                order.pickUpX_isArrived() -> OnYourWayState
                order.pickUpX_isCollected() -> CollectedLabelState
                else -> PendingState
            }
            else -> when {
                // Collected is checked first here, so a collected order reports Collected even if
                // another predicate also holds. An order matching none of the predicates falls to
                // PendingState.
                order.isPickUpCollected() -> CollectedLabelState
                order.isPickUpPicking() -> PickingLabelState
                order.isPickUpReady() -> ReadyLabelState
                order.pickUpX_isOnYourWay() -> OnYourWayState
                order.isPickUpConfirmed() -> ConfirmedLabelState
                else -> PendingState
            }
        }
    }

    override fun steps(): List<TmoState.LabelState> = steps

    /**
     * False whenever config is null, even for a collected order.
     */
    val collectedEnabled: Boolean =
        order.isPickUpCollected() && config != null && config.enabled

    /**
     * Picks one of three strings. A pickup-X order already on its way gets the "here" text, any
     * other pickup-X order gets the 15-minute text, and all other orders get the 5-minute text.
     */
    fun getCtaButtonText(): String {
        return when {
            order.isPickupXOrder() -> {
                if (order.pickUpX_isOnYourWay()) {
                    context.resources.getString(R.string.order_cta_button_text_here)
                } else {
                    context.resources.getString(R.string.order_cta_button_text_15_min)
                }
            }
            else -> context.resources.getString(R.string.order_cta_button_text_5_min)
        }
    }

    /**
     * Mirrors getCtaButtonText branch for branch, so the button text and the notification sent
     * always match.
     */
    fun getCtaAction(): OrderNotification = when {
        order.isPickupXOrder() -> when {
            order.pickUpX_isOnYourWay() -> PickUpXIAmHereNotify(order)
            else -> PickUpX15MinNotify(order)
        }
        else -> LocalzNotify(order)
    }

    fun getActionLabel(): String {
        val isPickupX = order.isPickupXOrder()

        return when {
            isPickupX -> when {
                // Cancellation is tested before any progress state, so a cancelled order shows the
                // refund message whatever else is true.
                order.isCanceled -> context.getString(R.string.order_refund_processing)
                order.pickUpX_isCollected() -> context.getString(R.string.anything_we_can_help_with)
                order.pickUpX_isPicking() -> context.getString(R.string.order_picking_items)
                order.pickUpX_isReady() -> context.getString(R.string.order_picking_items)
                order.pickUpX_isConfirmed() -> context.getString(R.string.order_add_remove_items)
                else -> context.getString(R.string.more_info)
            }
            else -> when {
                order.isCanceled -> context.getString(R.string.order_refund_processing)
                order.isPickUpCollected() -> context.getString(R.string.anything_we_can_help_with)
                order.isPickUpPicking() -> context.getString(R.string.order_picking_items)
                order.isPickUpConfirmed() -> context.getString(R.string.order_add_remove_items)
                else -> context.getString(R.string.more_info)
            }
        }
    }

    /**
     * Formats hour and minute with a non-breaking space before the am/pm marker, using the device
     * locale. For example, 14:30 becomes "2:30 PM" in an English locale before lowercasing.
     */
    private val timeFormat = SimpleDateFormat("h:mm\u00A0a", Locale.getDefault())

    /**
     * Builds the two arguments of the time-range resource from relative day text plus lowercased
     * times, taken from the order's start and end.
     */
    fun getPickupTimeRange(): String {
        val pickupStartDay = order.pickupStart?.let { relativeDayText(it, context) }
        val pickupEndDay = order.pickupEnd?.let { relativeDayText(it, context) }

        // The end day is only shown when it differs from the start day
        val pickupEndDayText = if (pickupStartDay == pickupEndDay) "" else "$pickupEndDay "

        val pickupStartText = order.pickupStart?.let { formatTimeLowerCase(it) }
        val pickupEndText = order.pickupEnd?.let { formatTimeLowerCase(it) }

        return context.getString(
            R.string.pick_up_order_time_range,
            "$pickupStartDay $pickupStartText",
            "$pickupEndDayText$pickupEndText"
        )
    }

    fun getOrderInfoSubtitle(): String {
        return context.getString(
            R.string.pickup_key_order_info_subtitle,
            order.extOrderNumber,
            order.deliveryName ?: ""
        )
    }

    /**
     * Unlike getPickupTimeRange, this always shows a single day and joins the times with
     * non-breaking spaces around the dash, so the range does not wrap. For example, 9:00 to 10:30
     * gives "<day> 9:00 am - 10:30 pm"-style text with the times lowercased.
     */
    fun getPickupDateRange(): String {
        val pickupStartDay = relativeDateTime(order.pickupStart, context)
        val pickupStartTime = timeFormat.format(order.pickupStart)
            .lowercase(Locale.getDefault())
        val pickupEndTime = timeFormat.format(order.pickupEnd)
            .lowercase(Locale.getDefault())
        return "$pickupStartDay $pickupStartTime\u00A0-\u00A0$pickupEndTime"
    }

    fun getLocationName(): String {
        return order.location?.name ?: ""
    }

    /**
     * Returns an empty string when no state matches, so callers get text in every case.
     */
    fun getSubtitle(): String {
        return when {
            order.isPickupXOrder() -> when {
                order.pickUpX_isReadyToCollect() -> context.getString(R.string.order_cta_subtitle_11)
                order.pickUpX_isOnYourWay() -> context.getString(R.string.order_cta_subtitle_3)
                order.pickUpX_isArrived() -> context.getString(R.string.order_cta_subtitle_5)
                else -> ""
            }
            else -> when {
                // A pickup time already acted on by the user takes priority over the
                // ready-at-pickup-time subtitle below.
                order.isPickupTimeActionedByUser() && !order.isPickupXOrder() ->
                    context.resources.getString(R.string.order_title_waiting)
                order.isPickUpReady() && order.isPickupTime() -> when {
                    order.isPickupXOrder() -> context.getString(R.string.order_title_sub_text_arriving_pickup_x)
                    else -> context.getString(R.string.order_title_sub_text_arriving)
                }
                // Unassigned and assigned orders share the same subtitle.
                order.isPickUpUnassigned() -> context.getString(R.string.order_cta_subtitle_2)
                order.isPickUpAssigned() -> context.getString(R.string.order_cta_subtitle_2)
                order.pickUpX_isOnYourWay() -> context.getString(R.string.order_cta_subtitle_3)
                order.pickUpX_isArrived() -> context.getString(R.string.order_cta_subtitle_5)
                else -> ""
            }
        }
    }

    /**
     * Fixed at construction, unlike isCollectable. It leaves out the arrived state and the
     * cancellation check that isCollectable applies.
     */
    val canCollectNow: Boolean

    init {
        val isPickupX = order.isPickupXOrder()
        canCollectNow = if (isPickupX) {
            (order.pickUpX_isReadyToCollect() || order.pickUpX_isOnYourWay())
        } else {
            (order.isPickUpReady() && order.isPickupTime())
        }
    }

    /**
     * Unlike canCollectNow, this is evaluated on each call.
     */
    fun isCollectable(): Boolean {
        val isPickupX = order.isPickupXOrder()

        return if (isPickupX) {
            !order.isCanceled && (
                order.pickUpX_isReadyToCollect() ||
                order.pickUpX_isOnYourWay() ||
                order.pickUpX_isArrived())
        } else {
            // Because && binds tighter than ||, a non-collected order qualifies if it is ready
            // within its pickup time, or if it is neither picking nor confirmed and its start is
            // not after today. For example, an uncollected order that is not picking, not
            // confirmed and starts today is collectable even when not ready.
            !order.isPickUpCollected() && (
                order.isPickUpReady() && order.isPickupTime() ||
                !order.isPickUpPicking() && !isAfterToday(order.pickupStart) && !order.isPickUpConfirmed())
        }
    }

    // True when the date lies after the end of the current day; a missing date counts as not after.
    private fun isAfterToday(date: Date?): Boolean {
        if (date == null) return false
        val endOfToday = Calendar.getInstance()
        endOfToday.time = Date()
        endOfToday.set(Calendar.HOUR_OF_DAY, 0)
        endOfToday.set(Calendar.MINUTE, 0)
        endOfToday.set(Calendar.SECOND, 0)
        endOfToday.set(Calendar.MILLISECOND, 0)
        // Setting hour 24 on a lenient Calendar rolls over to midnight at the start of the next
        // day. If today is day D, the boundary is D+1 00:00.
        endOfToday.set(Calendar.HOUR_OF_DAY, 24)
        // The comparison is strict, so a date exactly at D+1 00:00 counts as not after, while one
        // millisecond later counts as after.
        return date.after(endOfToday.time)
    }
}
