/*
 * Fills a delivery card with the status message, subtitle and street address from a
 * TrackOrderPresentationModel.
 */
package app.orders.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import app.pickup.TrackOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute

internal abstract class BaseOrderAddressModel : VerticalSpacingModel<OrderDeliveryHolder>() {

    @EpoxyAttribute
    lateinit var presentationModel: TrackOrderPresentationModel

    override fun bind(holder: OrderDeliveryHolder) {
        super.bind(holder)
        holder.tvOrderDeliveryTime.text = presentationModel.statusMessage
        holder.tvOrderDeliveryInfo.text = presentationModel.orderInfoSubtitle
        with(presentationModel) {
            // A null street address becomes "", and both "" and the literal "not available" hide
            // the address view; for example, "not available" gives GONE, though the text is still
            // set.
            val addressLine1 = order.address.streetAddress ?: ""
            holder.tvOrderDeliveryAddress.visibility =
                if (addressLine1 == "" || addressLine1 == "not available") {
                    View.GONE
                } else View.VISIBLE
            holder.tvOrderDeliveryAddress.text =
                order.address.streetAddress
                    ?: ""
        }
    }

}
