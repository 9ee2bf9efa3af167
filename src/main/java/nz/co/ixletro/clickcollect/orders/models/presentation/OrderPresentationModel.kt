/*
 * Holds an order with its context and configs for the order tracker, and decides which cancel
 * state to show from the order's status, the orders config and a cancelable flag. Subclasses
 * supply the current tracker stage and the full list of stages, and stageIsOneOf checks the
 * current stage through them. The companion turns a tracker stage into an order status and keeps
 * only the FAQs of a section that do not exclude that status.
 */
package nz.co.ixletro.clickcollect.orders.models.presentation

import android.content.Context
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import androidx.core.content.res.ResourcesCompat
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.OliveConfig
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode
import nz.co.ixletro.clickcollect.main.more.faq.model.Faq
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs
import nz.co.ixletro.clickcollect.main.more.faq.model.Section
import app.order.status.OrderStatus2
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState
import app.orders.util.isReadyForLocker

/**
 * Subclasses supply currentStep and steps; the base class holds the shared order, config and
 * cancel logic.
 */
abstract class OrderPresentationModel(
    val context: Context,
    val order: CdxOrder,
    val oliveConfig: OliveConfig?,
    val faqs: Faqs?,
    val ordersConfig: OrdersConfig?,
    val cancelable: Boolean,
) {
    /**
     * The cancel option shown for the order; cancelableState picks exactly one of these.
     */
    enum class CancelableState {
        CANCELABLE,
        NON_CANCELABLE,
        CANCELED,
        HIDDEN
    }


    val isCanceled get() = order.isCanceled

    /**
     * Rules are checked top to bottom and the first match wins, so every HIDDEN rule beats
     * CANCELED; a canceled order that is complete shows HIDDEN.
     */
    val cancelableState
        get() = when {
            // Unloaded pickup and locker orders never show the cancel option
            order.fsStatusCode == FireStoreStatusCode.UNLOADED &&
                    (order.cdxOrderType == CdxOrderType.PICKUP || order.cdxOrderType == CdxOrderType.LOCKER) -> CancelableState.HIDDEN
            order.orderStatus == OrderStatus.COMPLETE -> CancelableState.HIDDEN
            // A null ordersConfig gives null == false, which is false, so a missing config does
            // not hide the option.
            ordersConfig?.cancelOrderEnabled == false -> CancelableState.HIDDEN
            order.isReadyForLocker() -> CancelableState.HIDDEN
            isCanceled -> CancelableState.CANCELED
            // The constructor flag only matters once none of the hidden or canceled rules has
            // matched.
            cancelable -> CancelableState.CANCELABLE
            else -> CancelableState.NON_CANCELABLE
        }

    companion object {
        /**
         * The FAQs of a section that apply at a tracker stage: pickup labels map to the pickup
         * statuses (on-your-way counts as ready), delivery progress to the delivery statuses.
         */
        fun faqsFor(section: Section, stage: TmoState): ArrayList<Faq> = filterFaqsByState(
            section,
            when (stage) {
                // Stages not listed here map to NoStatus; a FAQ is then dropped only if it has an
                // exclusion string that is not recognised, because those strings also map to
                // NoStatus.
                TmoState.LabelState.ConfirmedLabelState -> OrderStatus2.PickupStatus.PickupConfirmed
                TmoState.LabelState.PickingLabelState -> OrderStatus2.PickupStatus.PickupPicking
                TmoState.LabelState.ReadyLabelState,
                TmoState.OnWayLabelState.OnYourWayState -> OrderStatus2.PickupStatus.PickupReady
                TmoState.LabelState.CollectedLabelState -> OrderStatus2.PickupStatus.PickupCollected
                TmoState.ProgressState.ConfirmedState -> OrderStatus2.DeliveryStatus.DeliveryConfirmed
                TmoState.ProgressState.PickingState -> OrderStatus2.DeliveryStatus.DeliveryPicking
                TmoState.ProgressState.ReadyState -> OrderStatus2.DeliveryStatus.DeliveryReady
                TmoState.ProgressState.OnTheWayState -> OrderStatus2.DeliveryStatus.DeliveryOnWay
                TmoState.ProgressState.DeliveredState -> OrderStatus2.DeliveryStatus.DeliveryDelivered
                else -> OrderStatus2.NoStatus
            }
        )

        // Keeps the FAQs whose excluded order states do not include the given state
        fun filterFaqsByState(section: Section, orderState: OrderStatus2): ArrayList<Faq> {
            val faqs = section.faqs
            val filterFaqs = ArrayList<Faq>()
            faqs.forEach {
                // Each exclusion string becomes a status; a null list becomes empty, so that FAQ
                // is kept for every state.
                val excludeStatuses =
                    it.excludeInAppOrderStatus?.map { status ->
                        when (status) {
                            "PickupPicking" -> OrderStatus2.PickupStatus.PickupPicking
                            "DeliveryOnOurWay" -> OrderStatus2.DeliveryStatus.DeliveryOnWay
                            "DeliveryConfirmed" -> OrderStatus2.DeliveryStatus.DeliveryConfirmed
                            "PickupCollected" -> OrderStatus2.PickupStatus.PickupCollected
                            "DeliveryReady" -> OrderStatus2.DeliveryStatus.DeliveryReady
                            "DeliveryDelivered" -> OrderStatus2.DeliveryStatus.DeliveryDelivered
                            "DeliveryPicking" -> OrderStatus2.DeliveryStatus.DeliveryPicking
                            "PickupConfirmed" -> OrderStatus2.PickupStatus.PickupConfirmed
                            "PickupReady" -> OrderStatus2.PickupStatus.PickupReady
                            else -> OrderStatus2.NoStatus
                        }
                    } ?: emptyList()
                // For example, a FAQ that excludes "PickupReady" is dropped for PickupReady but
                // kept for PickupPicking; an empty exclusion list always passes.
                if (excludeStatuses.none { status -> status == orderState }) {
                    filterFaqs.add(it)
                }
            }
            // Kept FAQs stay in the section's order, and a fresh list is returned each call.
            return filterFaqs
        }
    }

    /**
     * The stage the order is at now; stageIsOneOf depends on it.
     */
    abstract fun currentStep(): TmoState

    /**
     * Compares by equality against the given stages; with no arguments the result is false.
     */
    fun stageIsOneOf(vararg stages: TmoState): Boolean = currentStep() in stages
    /**
     * All stages of this order's tracker, in the order a subclass defines.
     */
    abstract fun steps(): List<TmoState>

    /**
     * Read once from the context's resources when the object is built, with no theme passed.
     */
    val backgroundColor = ResourcesCompat.getColor(context.resources, R.color.alabaster, null)
}
