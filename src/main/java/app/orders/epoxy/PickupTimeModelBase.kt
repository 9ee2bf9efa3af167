/*
 * Epoxy model base bound to OrderPlaceholderHolder that keeps a D2bOrderPresentationModel, while
 * bind only calls the parent.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel

abstract class PickupTimeModelBase : VerticalSpacingModel<OrderPlaceholderHolder>() {

    lateinit var model: D2bOrderPresentationModel

    override fun bind(holder: OrderPlaceholderHolder) {
        super.bind(holder)
    }
}
