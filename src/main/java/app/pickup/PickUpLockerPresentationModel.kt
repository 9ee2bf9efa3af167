/*
 * Presents a locker pickup order to track-my-order views through OrderPresentationModel: steps()
 * is a fixed four-stage list, and currentStep() maps the order's status checks to one of those
 * stages or PendingState. The string getters build the time window, order info and status texts
 * from the order and context resources on each call, so they follow the order's current status.
 */
package app.pickup

import android.content.Context
import app.util.formatTimeLowerCase
import app.util.relativeDateTime
import app.util.relativeDayText
import text.TextJoiner
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.text.SimpleDateFormat
import java.util.Locale
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerPacked
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpLockerReady
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.CollectedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ConfirmedLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.PickingLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.LabelState.ReadyLabelState
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState.PendingState
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

class PickUpLockerPresentationModel(
    context: Context,
    order: CdxOrder,
    showDetails: Boolean,
    ordersConfig: OrdersConfig?,
    config: OliveConfig?,
    faqs: Faqs?,
    val orderItems: OrderItems?,
) : OrderPresentationModel(context, order, config, faqs, ordersConfig, showDetails) {

    private val timeFormat = SimpleDateFormat("h:mm\u00A0a", Locale.getDefault())

    private val stages: List<LabelState> = listOf(
            ConfirmedLabelState,
            PickingLabelState,
            ReadyLabelState,
            CollectedLabelState
    )

    /**
     * Requires the order status to be COMPLETE and a config whose enabled flag is true; a null
     * config yields false.
     */
    val oliveEnabled = order.orderStatus == OrderStatus.COMPLETE && config?.enabled == true

    /**
     * Checks run from the last stage backward and the first true one wins, so an order reporting
     * several states shows the furthest; anything unmatched falls back to PendingState, which
     * steps() does not list.
     */
    override fun currentStep() = when{
        order.isPickUpCollected() -> CollectedLabelState
        order.isPickUpLockerReady() -> ReadyLabelState
        order.isPickUpLockerPicking() -> PickingLabelState
        order.isPickUpLockerPacked() -> PickingLabelState   // Mapping for FS status Packed
        order.isPickUpConfirmed() -> ConfirmedLabelState
        else -> PendingState
    }

    override fun steps(): List<LabelState> = stages

    /**
     * The start always shows its day text; the end repeats its day text only when it falls on a
     * different relative day from the start, e.g. a window starting today and ending tomorrow.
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
        // A missing delivery name is passed as an empty string, so the format resource still
        // receives both arguments.
        return context.getString(R.string.pickup_key_order_info_subtitle, order.extOrderNumber, (order.deliveryName ?: ""))
    }

    /**
     * The day text comes once from the start; both times go through timeFormat and are lowercased,
     * then joined by a hyphen between non-breaking spaces so the window does not wrap.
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

    /**
     * Unassigned and assigned orders share one subtitle and are checked before the fs status code;
     * an unloaded code gives another, and every other case turns null into an empty string.
     */
    fun getStatusText(): String {
        return when {
            order.orderStatus == OrderStatus.UNASSIGNED -> context.getString(R.string.order_cta_subtitle_2)
            order.orderStatus == OrderStatus.ASSIGNED -> context.getString(R.string.order_cta_subtitle_2)
            order.fsStatusCode == FireStoreStatusCode.UNLOADED -> context.getString(R.string.order_cta_subtitle_5)
            else -> null
        } ?: ""
    }

}
