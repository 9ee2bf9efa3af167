/*
 * Shows a status line for a locker pickup, chosen from the current step, and a detail icon whose
 * visibility depends on the order's timing and status.
 */
package app.orders.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import app.epoxy.VerticalSpacingModel
import app.pickup.PickUpLockerPresentationModel
import app.util.hide
import app.util.show
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.views.trackmyorder.TmoState

internal abstract class BasePickupDetailsModel : VerticalSpacingModel<PickupDetailsHolder3>() {

    @EpoxyAttribute
    lateinit var presentationModel: PickUpLockerPresentationModel

    override fun bind(holder: PickupDetailsHolder3) {
        super.bind(holder)
        with(presentationModel) {
            // Four label states map to their own strings; any other step, including null if
            // currentStep allows it, uses the default text.
            val pickupTextRes = when (currentStep()) {
                TmoState.LabelState.ConfirmedLabelState -> R.string.tmo_order_picking_confirmed
                TmoState.LabelState.ReadyLabelState -> R.string.tmo_order_details_ready
                TmoState.LabelState.PickingLabelState -> R.string.tmo_order_picking_picking
                TmoState.LabelState.CollectedLabelState -> R.string.tmo_order_details_collected
                else -> R.string.tmo_order_details_default
            }
            holder.tvOrderPickupDetailsText.setText(pickupTextRes)

            // The icon shows only before pickup time and while the order is not COMPLETE; for
            // example, a COMPLETE order hides it even before pickup time.
            val showIcon = !order.isPickupTime()
                    && order.orderStatus != OrderStatus.COMPLETE

            // Both outcomes set visibility, so a recycled holder never keeps the icon from an
            // earlier row.
            if (showIcon) {
                holder.tvOrderPickupDetailsImage.show()
            } else if (!showIcon) {
                holder.tvOrderPickupDetailsImage.hide()
            }
        }
    }

}
