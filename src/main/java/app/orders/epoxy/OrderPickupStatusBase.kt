/*
 * Binds a pickup order's status text and progress image onto a PickupDetailsHolder2 row. The
 * result comes from the pickUpX status checks on presentationModel.order. presentationModel must
 * be assigned before bind runs.
 */
package app.orders.epoxy

import androidx.core.view.isVisible
import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isArrived
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isCollected
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isConfirmed
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isOnYourWay
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isPicking
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReady
import nz.co.ixletro.clickcollect.common.data.model.orders.pickUpX_isReadyToCollect

abstract class OrderPickupStatusBase : VerticalSpacingModel<PickupDetailsHolder2>() {
    lateinit var presentationModel: D2bOrderPresentationModel

    override fun bind(holder: PickupDetailsHolder2) {
        super.bind(holder)

        // The image visibility and the text are chosen by separate checks. A ready order therefore
        // shows the image and also the picking text.
        presentationModel.order.run {
            // The progress image is only shown while the order is confirmed, being picked or ready
            holder.tvOrderPickupDetailsImage.isVisible =
                pickUpX_isReady() || pickUpX_isPicking() || pickUpX_isConfirmed()

            // The first matching branch wins. Confirmed orders get the confirmed text. Picking and
            // ready orders share the picking text. Ready-to-collect, on-your-way and arrived
            // orders share the ready text. Collected orders get their own text, and anything else
            // gets the default.
            holder.tvOrderPickupDetailsText.setText(
                when {
                    pickUpX_isConfirmed() -> R.string.tmo_order_picking_confirmed
                    pickUpX_isPicking() || pickUpX_isReady() -> R.string.tmo_order_picking_picking
                    pickUpX_isReadyToCollect() || pickUpX_isOnYourWay() || pickUpX_isArrived() ->
                        R.string.tmo_order_details_ready
                    pickUpX_isCollected() -> R.string.tmo_order_details_collected
                    else -> R.string.tmo_order_details_default
                }
            )
        }
    }
}
