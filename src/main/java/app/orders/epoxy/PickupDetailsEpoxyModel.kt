/*
 * Binds the pickup details row from presentationModel.order. It sets the status image's visibility
 * and picks one status string. PickupX orders use the pickUpX_ checks, and other orders use the
 * isPickUp checks. Within each branch the first matching check wins.
 */
package app.orders.epoxy

import androidx.core.view.isVisible
import app.epoxy.VerticalSpacingModel
import app.orders.util.isPickupXOrder
import app.pickup.PickupOrderPresentationModel
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.isPickUpReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect

@EpoxyModelClass
abstract class PickupDetailsEpoxyModel
    : VerticalSpacingModel<PickupDetailsHolder>() {

    // Must be assigned before bind; reading it uninitialized throws.
    lateinit var presentationModel: PickupOrderPresentationModel

    override fun bind(holder: PickupDetailsHolder) {
        super.bind(holder)
        val order = presentationModel.order

        holder.apply {
            // For PickupX orders the image shows only while the order is confirmed, picking or
            // ready. For other orders it shows in every state except collected.
            tvOrderPickupDetailsImage.isVisible = if (order.isPickupXOrder()) {
                (order.pickUpX_isReady() || order.pickUpX_isPicking() || order.pickUpX_isConfirmed())
            } else {
                !order.isPickUpCollected()
            }

            tvOrderPickupDetailsText.setText(
                    if (order.isPickupXOrder()) {
                        when {
                            // Confirmed is checked before picking, so an order that passes both
                            // checks shows the confirmed text.
                            order.pickUpX_isConfirmed() -> R.string.tmo_order_picking_confirmed
                            // pickUpX_isReady maps to the picking text here, not the ready text.
                            order.pickUpX_isPicking() || order.pickUpX_isReady() -> R.string.tmo_order_picking_picking
                            // Ready to collect, on your way and arrived all share the ready text.
                            order.pickUpX_isReadyToCollect() || order.pickUpX_isOnYourWay() || order.pickUpX_isArrived() -> R.string.tmo_order_details_ready
                            order.pickUpX_isCollected() -> R.string.tmo_order_details_collected
                            else -> R.string.tmo_order_details_default
                        }
                    } else {
                        when {
                            // Collected is checked first, so a collected order shows the collected
                            // text even if a later check would also match.
                            order.isPickUpCollected() -> R.string.tmo_order_details_collected
                            order.isPickUpConfirmed() -> R.string.tmo_order_picking_confirmed
                            order.isPickUpPicking() -> R.string.tmo_order_picking_picking
                            order.isPickUpReady() -> R.string.tmo_order_details_ready
                            else -> R.string.tmo_order_details_default
                        }
                    }
            )

        }
    }
}
