/*
 * Epoxy model that fills the three text views of a PickupTimeHolder from a
 * PickUpLockerPresentationModel on each bind.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.PickUpLockerPresentationModel

abstract class PickupTimeModel : VerticalSpacingModel<PickupTimeHolder>() {

    /**
     * Must be assigned before bind, because bind reads it and an unset lateinit throws.
     */
    lateinit var presentationModel: PickUpLockerPresentationModel

    override fun bind(holder: PickupTimeHolder) {
        super.bind(holder)
        holder.tvOrderPickupTime.text = presentationModel.getPickupWindowText()
        holder.tvPickupStoreName.text = presentationModel.getLocationName()
        holder.tvOrderKeyInfoSubtitle.text = presentationModel.getOrderInfoSubtitle()
    }
}
