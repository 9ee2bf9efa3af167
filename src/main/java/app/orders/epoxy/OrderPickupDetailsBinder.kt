/*
 * Binds the pickup summary row by copying the pickup date range, the location name and the order
 * info subtitle from presentationModel into three text views on each bind. presentationModel must
 * be set before bind.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.PickupOrderPresentationModel

abstract class OrderPickupDetailsBinder : VerticalSpacingModel<OrderPickupDetailsHolder>() {

    lateinit var presentationModel: PickupOrderPresentationModel

    override fun bind(holder: OrderPickupDetailsHolder) {
        super.bind(holder)
        with(holder) {
            tvOrderPickupTime.text = presentationModel.getPickupDateRange()
            tvPickupStoreName.text = presentationModel.getLocationName()
            tvOrderKeyInfoSubtitle.text = presentationModel.getOrderInfoSubtitle()
        }
    }
}
