/*
 * Turns one delivery order into the progress state and text a track-my-order screen shows. steps()
 * gives the fixed five-stage track, and currentStep() picks the stage the order is at from the
 * order's status checks. The text properties are getters, so each read rebuilds its text from the
 * order's status, pickup window and etaSeconds. The three flags are set once, when the model is
 * built.
 */
package app.pickup

import android.content.Context
import app.util.dayFormat
import app.util.formatTimeLowerCase
import app.util.isToday
import app.util.isTomorrow
import app.util.isYesterday
import app.util.relativeDayText
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrderItems
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.isArriving
import nz.co.ixletro.clickcollect.common.data.model.orders.isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isDelivered
import nz.co.ixletro.clickcollect.common.data.model.orders.isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isReady
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel
import java.util.Calendar

class TrackOrderPresentationModel(
	context: Context,
	order: CdxOrder,
	val etaSeconds: Int,
	showIdentityCheckIcon: Boolean,
	ordersConfig: OrdersConfig?,
	config: OliveConfig?,
	faqs: Faqs?,
	val orderItems: OrderItems?
) : OrderPresentationModel(context, order, config, faqs, ordersConfig, showIdentityCheckIcon) {
	
	/**
	 * The stages are listed in the order they happen, which is the order the progress track draws
	 * them.
	 */
	override fun steps(): List<TmoState> = listOf(
		TmoState.ProgressState.ConfirmedState,
		TmoState.ProgressState.PickingState,
		TmoState.ProgressState.ReadyState,
		TmoState.ProgressState.OnTheWayState,
		TmoState.ProgressState.DeliveredState,
	)
	
	/**
	 * Both flags are set only when the order is COMPLETE and the matching config is present and
	 * switched on. Because they are plain initialisers, a later status change does not update
	 * them.
	 */
	val deliveryFeedbackEnabled =
		order.orderStatus == OrderStatus.COMPLETE && ordersConfig != null && ordersConfig.deliveryFeedbackEnabled
	val oliveEnabled = order.orderStatus == OrderStatus.COMPLETE && config?.enabled == true
	val orderNotComplete = order.orderStatus != OrderStatus.COMPLETE
	
	/**
	 * The checks run top to bottom and the first match wins, so an order that counts as both
	 * arriving and delivered shows OnTheWayState. PendingState is the fallback and is not one of
	 * the steps() stages.
	 */
	override fun currentStep(): TmoState
		{
			return when {
				order.isArriving() -> TmoState.ProgressState.OnTheWayState
				order.isDelivered() -> TmoState.ProgressState.DeliveredState
				order.isConfirmed() -> TmoState.ProgressState.ConfirmedState
				order.isPicking() -> TmoState.ProgressState.PickingState
				order.isReady() -> TmoState.ProgressState.ReadyState
				else -> TmoState.PendingState
			}
		}
	
	/**
	 * Gives "start day start time" and "end time", with the end day added only when it differs.
	 * For example, today 9:00am to today 10:00am passes "Today 9:00am" and "10:00am" to the format
	 * string.
	 */
	val pickupTimeRange: String
		get() {
			val dateStart = order.pickupStart?.let { relativeDayText(it, context) }
			val dateEnd = order.pickupEnd?.let { relativeDayText(it, context) }
			// The end day is only shown when it differs from the start day
			val dateText =
				if (dateStart == dateEnd) "" else dateEnd + " "
			val timeStart =
				order.pickupStart?.let { formatTimeLowerCase(it) }?.lowercase()
			val timeEnd =
				order.pickupEnd?.let { formatTimeLowerCase(it) }?.lowercase()
			
			return context.getString(
				R.string.pick_up_order_time_range,
				dateStart + " " + timeStart,
				dateText + timeEnd
			)
		}
	
	/**
	 * UNASSIGNED and ASSIGNED orders show only the pickup day: yesterday, today, tomorrow or a
	 * formatted date. They fall back to the full range when there is no pickup start. COMPLETE
	 * orders show the completion time when it is known.
	 */
	val statusMessage: String
		get() {
			return when (order.orderStatus) {
				OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED -> {
					order.pickupStart?.let {
						when {
							isYesterday(it) -> context.getString(R.string.yesterday_text)
							isToday(it) -> context.getString(R.string.today_text)
							isTomorrow(it) -> context.getString(R.string.tomorrow_text)
							else -> dayFormat.format(it)
						}
					} ?: pickupTimeRange
				}
				
				OrderStatus.PENDING -> {
					pickupTimeRange
				}
				
				OrderStatus.COMPLETE -> {
					order.completed?.let {
						context.getString(R.string.delivered_at_text, formatTimeLowerCase(it))
					} ?: context.getString(R.string.your_order_has_been_delivered)
				}
				
				else -> ""
			}
		}
	
	/**
	 * A missing delivery name becomes an empty string, so the format string still gets both
	 * arguments.
	 */
	val orderInfoSubtitle
		get() =
			context.getString(
				R.string.delivery_key_order_info_subtitle,
				order.extOrderNumber,
				order.deliveryName ?: ""
			)
	
	/**
	 * Only UNASSIGNED and ASSIGNED orders get a time. UNASSIGNED shows the pickup window when both
	 * ends are set, and every other status gives an empty string.
	 */
	val deliveryTime
		get() = when (order.orderStatus) {
			OrderStatus.UNASSIGNED -> {
				val pickTimeStart = order.pickupStart
				val pickTimeEnd = order.pickupEnd
				
				if (pickTimeStart != null && pickTimeEnd != null) {
					"${formatTimeLowerCase(pickTimeStart)} - ${
						formatTimeLowerCase(pickTimeEnd)
					}"
				} else context.getString(R.string.delivery_time_unavailable)
			}
			
			OrderStatus.ASSIGNED -> {
				
				// Int.MIN_VALUE marks a missing ETA. Otherwise now plus etaSeconds / 60 + 1
				// minutes is shown; for 125 that is 2 + 1 = 3 minutes.
				if (etaSeconds != Int.MIN_VALUE) {
					
					// The time is taken from the current clock, so each read can give a later time
					// for the same etaSeconds.
					val calendar = Calendar.getInstance()
					calendar.add(
						Calendar.MINUTE,
						(etaSeconds / 60) + 1
					)
					
					formatTimeLowerCase(calendar.time)
					
				} else {
					// When there is no ETA, this shows the time the order was placed, or the
					// unavailable text if that is missing too.
					order.orderDate?.let { formatTimeLowerCase(it) }
						?: context.getString(R.string.delivery_time_unavailable)
				}
			}
			
			else -> {
				""
			}
		}
	
	/**
	 * Gives the label for deliveryTime, so it is blank for the same statuses that leave
	 * deliveryTime empty.
	 */
	val etaLabel
		get() = when (order.orderStatus) {
			OrderStatus.UNASSIGNED -> context.getString(R.string.eta_text)
			OrderStatus.ASSIGNED -> context.getString(R.string.order_delivered_arriving_at_text)
			else -> ""
		}
	
}
