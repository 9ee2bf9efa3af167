/*
 * Binds a delivery order's status, progress image and ETA texts onto a DeliveryDetailsHolder row.
 * bind reads everything from presentationModel: it first picks a status string, then sets the
 * image and ETA texts for orders that are not complete, and then decides which ETA texts stay
 * visible. presentationModel must be assigned before bind runs. super.bind is called first, so the
 * VerticalSpacingModel base handles its own part before this class does.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.TrackOrderPresentationModel
import app.util.hide
import app.util.show
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.isArrivingSoon
import nz.co.ixletro.clickcollect.common.data.model.orders.isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isDelivered
import nz.co.ixletro.clickcollect.common.data.model.orders.isOutForDelivery
import nz.co.ixletro.clickcollect.common.data.model.orders.isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isReady

abstract class OrderDeliveryStatusBase : VerticalSpacingModel<DeliveryDetailsHolder>() {
    /**
     * Lateinit, so reading it in bind before it has been assigned throws instead of binding an
     * empty row.
     */
    lateinit var presentationModel: TrackOrderPresentationModel

    override fun bind(holder: DeliveryDetailsHolder) {
        super.bind(holder)
        val model = presentationModel
        model.run {
            // Statuses that are displayed for all delivery orders, irrespective of whether the order is complete/incomplete.
            val order = this.order
            // The first matching check wins, so an order that is both delivered and confirmed
            // shows the delivered text. An order matching no check gets an empty status text.
            val deliveryStatusId = when {
                order.isDelivered() -> context.getString(R.string.order_delivered_at)
                order.isConfirmed() -> context.getString(R.string.order_your_delivery_received)
                order.isOutForDelivery() -> context.getString(R.string.order_delivery_on_the_way)
                order.isArrivingSoon() -> context.getString(R.string.order_nearly_here)
                order.isPicking() -> context.getString(R.string.order_your_delivery_picking)
                order.isReady() -> context.getString(R.string.order_your_delivery_ready)
                else -> ""
            }
            with(holder) {
                tvOrderDeliveryDetailsText.text = deliveryStatusId

                // Only incomplete orders get the image and the ETA texts. Out-for-delivery and
                // arriving-soon orders get their own icons, and any other incomplete order gets
                // the generic time icon. For complete orders only the image is hidden here, and
                // the ETA texts are left as they are.
                if (orderNotComplete) {
                    tvOrderDeliveryDetailsImage.show()
                    tvOrderDeliveryText.text = etaLabel
                    tvOrderDeliveryEta.text = deliveryTime
                    tvOrderDeliveryDetailsImage.setImageResource(
                        when {
                            order.isOutForDelivery() -> R.drawable.ic_delivery_on_the_way
                            order.isArrivingSoon() -> R.drawable.ic_delivery_nearly_here
                            else -> R.drawable.ic_delivery_time
                        }
                    )
                } else tvOrderDeliveryDetailsImage.hide()

                // The ETA texts stay hidden for one status, and for another one while no ETA is known
                val visible = when (order.orderStatus) {
                    // A PENDING_PICKED order shows its ETA only when etaSeconds differs from
                    // Int.MIN_VALUE.
                    OrderStatus.PENDING_PICKED -> etaSeconds != Int.MIN_VALUE
                    OrderStatus.READY -> false
                    else -> true
                }
                if (visible) {
                    tvOrderDeliveryText.show()
                    tvOrderDeliveryEta.show()
                } else {
                    tvOrderDeliveryText.hide()
                    tvOrderDeliveryEta.hide()
                }

                // These empty checks run after the visibility step so they can override it: a
                // visible row with an empty etaLabel still hides the label while keeping the time,
                // and the reverse for an empty deliveryTime.
                if (etaLabel.isEmpty()) {
                    tvOrderDeliveryText.hide()
                }

                if (deliveryTime.isEmpty()) {
                    tvOrderDeliveryEta.hide()
                }
            }
        }
    }
}
