/*
 * Turns a D2b pickup order into the stages, texts and flags that track-my-order views show, on top
 * of OrderPresentationModel. steps() returns a stage list chosen once at construction from whether
 * the order is a Pick-up X order, and currentStep() maps the order's pickUpX status checks to one
 * of those stages or PendingState. The text getters read the order and context resources on each
 * call, so they follow the order's current status.
 */
package app.pickup

import android.content.Context
import app.orders.util.isPickupXOrder
import app.util.formatTimeLowerCase
import app.util.relativeDateTime
import app.util.relativeDayText
import text.TextJoiner
import java.text.SimpleDateFormat
import java.util.Locale
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupXTime
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bIsSelfPickup
import nz.co.ixletro.clickcollect.common.data.model.orders.d2bSelectedBay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.CollectedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ConfirmedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.PickingLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ReadyLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.PendingState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.OnWayLabelState.OnYourWayState
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import orders.ui.OrderNotification

class D2bOrderPresentationModel(
    context: Context,
    order: CdxOrder,
    showDetails: Boolean,
    ordersConfig: OrdersConfig?,
    config: OliveConfig?,
    faqs: Faqs?,
    val orderItems: OrderItems?,
) : OrderPresentationModel(context, order, config, faqs, ordersConfig, showDetails) {

    /**
     * Puts a non-breaking space between the minutes and the AM/PM marker so the marker never wraps
     * away from the time; getPickupWindowText lowercases the result.
     */
    private val timeFormat = SimpleDateFormat("h:mm\u00A0a", Locale.getDefault())


    // Pick-up X orders get an extra on-your-way stage before collection
    private val stages: List<LabelState> = when (order.isPickupXOrder()) {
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

    /**
     * A null config yields false, as does any order that is not collected.
     */
    val oliveEnabled = order.pickUpX_isCollected() && config?.enabled == true
    /**
     * Elvis binds tighter than &&, so this reads as (changeOrderEnabled ?: true) && not collected:
     * a missing config or flag allows changes, but a collected order never does.
     */
    val changeOrderEnabled = ordersConfig?.changeOrderEnabled ?: true && !order.pickUpX_isCollected()

    /**
     * Checks run top to bottom and the first true one wins, so an order reporting several states
     * takes the earliest here; one matching none falls back to PendingState, which steps() does
     * not list.
     */
    override fun currentStep() = when {
        order.pickUpX_isConfirmed() -> ConfirmedLabelState
        order.pickUpX_isPicking() -> PickingLabelState
        order.pickUpX_isReady() -> PickingLabelState
        order.pickUpX_isReadyToCollect() -> ReadyLabelState
        // Arrived orders share the on-your-way stage, which appears in steps() only for Pick-up X
        // orders.
        order.pickUpX_isOnYourWay() || order.pickUpX_isArrived() -> OnYourWayState
        order.pickUpX_isCollected() -> CollectedLabelState
        else -> PendingState
    }
    override fun steps(): List<LabelState> = stages

    /**
     * All three must hold: arrived or collected, marked as self pickup, and isPickupXTime true.
     */
    fun isSelfPickupNow(): Boolean {
        return (order.pickUpX_isArrived() || order.pickUpX_isCollected())
                && order.d2bIsSelfPickup()
                && order.isPickupXTime()
    }

    /**
     * On-your-way orders get the I-am-here notification; every other status, collected included,
     * gets the 15-minute one.
     */
    fun getD2bStatus(): orders.ui.OrderNotification {
        return if (order.pickUpX_isOnYourWay()) orders.ui.OrderNotification.PickUpXIAmHereNotify(order) else orders.ui.OrderNotification.PickUpX15MinNotify(order)
    }

    /**
     * On-your-way is checked first, so it wins if ready-to-collect also holds; other statuses give
     * an empty subtitle.
     */
    fun getSubtitle(): String {
        return when {
            order.pickUpX_isOnYourWay() -> context.resources.getString(R.string.order_pickup_d2b_on_your_way_sub_title)
            order.pickUpX_isReadyToCollect() -> context.resources.getString(R.string.order_pickup_d2b_title_sub_text_ready)
            else -> ""
        }
    }

    fun getCtaTitle(): String {
        return when {
            order.pickUpX_isOnYourWay() -> context.resources.getString(R.string.order_pickup_type_cta_title_2)
            order.pickUpX_isReadyToCollect() -> context.resources.getString(R.string.order_cta_title_1)
            order.pickUpX_isArrived() -> context.getString(R.string.order_pickup_d2b_arrived_bay, order.d2bSelectedBay())
            else -> ""
        }
    }

    /**
     * The start always shows its day text, while the end repeats its day text only when it differs
     * from the start's, e.g. a window from today to tomorrow shows the end's day, but a same-day
     * window shows only the end time.
     */
    fun getPickupTimeRange(): String {
        val startDayText = order.pickupStart?.let { relativeDayText(it, context) }
        val endDayText = order.pickupEnd?.let { relativeDayText(it, context) }
        val endDayPrefix = if (startDayText == endDayText) "" else "$endDayText "

        val startTime = order.pickupStart?.let { formatTimeLowerCase(it) }
        val endTime = order.pickupEnd?.let { formatTimeLowerCase(it) }

        return context.getString(
            R.string.pick_up_order_time_range,
            "$startDayText $startTime",
            TextJoiner.join(endDayPrefix, endTime)
        )
    }

    fun getOrderInfoSubtitle(): String {
        return context.getString(
            R.string.pickup_key_order_info_subtitle,
            order.extOrderNumber,
            order.deliveryName ?: ""
        )
    }

    fun getCtaButtonText(): String {
        return when {
            order.pickUpX_isReadyToCollect() -> context.getString(R.string.order_cta_button_text_15_min)
            order.pickUpX_isOnYourWay() -> context.getString(R.string.order_cta_button_choose_carpark)
            else -> ""
        }
    }

    /**
     * Enabled only for ready-to-collect or on-your-way orders, and never while isReady holds, even
     * if one of those also does.
     */
    fun isActionEnabled(): Boolean {
        return !order.pickUpX_isReady() && (order.pickUpX_isReadyToCollect() || order.pickUpX_isOnYourWay())
    }

    /**
     * Unlike getPickupTimeRange, the day text comes once from the start, and the two times are
     * joined by a hyphen between non-breaking spaces so the window stays on one line.
     */
    fun getPickupWindowText(): String {
        val relativeDateText = relativeDateTime(order.pickupStart, context)
        val startTimeText = timeFormat.format(order.pickupStart).lowercase(Locale.getDefault())
        val endTimeText = timeFormat.format(order.pickupEnd).lowercase(Locale.getDefault())
        return "$relativeDateText $startTimeText\u00A0-\u00A0$endTimeText"
    }

    fun getLocationName(): String {
        return order.location?.name ?: ""
    }

}
