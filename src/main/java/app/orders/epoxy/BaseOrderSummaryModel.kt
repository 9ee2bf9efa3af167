/*
 * Fills the pickup summary with the pickup window, store name and subtitle from a
 * D2bOrderPresentationModel.
 */
package app.orders.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute

internal abstract class BaseOrderSummaryModel : VerticalSpacingModel<OrderPickupHolder>() {

    @EpoxyAttribute
    lateinit var presentationModel: D2bOrderPresentationModel

    override fun bind(holder: OrderPickupHolder) {
        super.bind(holder)
        holder.tvOrderPickupTime.text = presentationModel.getPickupWindowText()
        holder.tvPickupStoreName.text = presentationModel.getLocationName()
        holder.tvOrderKeyInfoSubtitle.text = presentationModel.getOrderInfoSubtitle()
        // The pickup type label is hidden only when isSelfPickupNow() is true.
        holder.tvOrderPickupType.visibility = if (presentationModel.isSelfPickupNow()) View.GONE else View.VISIBLE
    }

}
