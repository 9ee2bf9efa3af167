/*
 * Binds a delivery order's call-to-action row. Title and subtitle come straight from the
 * D2bOrderPresentationModel. The button's label, visibility and click come from the order's pickup
 * state. A tap sends the model's D2b status to listener. presentationModel is lateinit and must be
 * set before bind.
 */
package app.orders.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect
import app.orders.util.isPickupXOrder
import orders.ui.OrderNotification

@EpoxyModelClass
abstract class OrderCtaItem : VerticalSpacingModel<OrderCtaHolder2>() {
    @JvmField
    @EpoxyAttribute
    var listener: ((notification: OrderNotification) -> Unit)? = null

    @EpoxyAttribute
    lateinit var presentationModel: D2bOrderPresentationModel

    @Suppress("unchecked_cast")
    override fun bind(holder: OrderCtaHolder2) {
        super.bind(holder)

        val pm = presentationModel

        holder.tvOrderCtaTitle.text = pm.getCtaTitle()
        holder.tvOrderCtaSubtitle.text = pm.getSubtitle()
        // Label and visibility are chosen separately. The label depends on isPickupXOrder, but
        // visibility depends only on the ready and on-its-way checks, so a shown button for a
        // non-pickupX order carries the 5_min text.
        holder.btnOrderCtaAction.apply {

            val isPickUpX = pm.order.isPickupXOrder()

            // For example, a pickupX order that is on its way gets order_cta_button_text_here, one
            // that is not gets the 15_min text, and any other order gets the 5_min text.
            text = if (isPickUpX) {
                // pickUpX

                val pickUpXTime = pm.order.pickUpX_isOnYourWay()

                if (pickUpXTime) {
                    pm.context.resources.getString(R.string.order_cta_button_text_here)
                } else {
                    pm.context.resources.getString(R.string.order_cta_button_text_15_min)
                }
            } else {
                pm.context.resources.getString(R.string.order_cta_button_text_5_min)
            }

            // X pick up.
            visibility = if (pm.order.pickUpX_isReadyToCollect() || pm.order.pickUpX_isOnYourWay()) {
                View.VISIBLE
            } else View.GONE

            // The status is read from presentationModel when tapped, not from pm.
            setOnClickListener {
                // Sends the notification for the order's current state. With no listener, the tap
                // is ignored.
                val plan = presentationModel.getD2bStatus()
                listener?.invoke(plan)
            }

        }

    }
}
