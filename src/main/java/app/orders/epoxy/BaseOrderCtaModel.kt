/*
 * Binds a call-to-action row whose only content is the title from getCtaTitle; presentationModel
 * must be set before bind.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute

internal abstract class BaseOrderCtaModel : VerticalSpacingModel<OrderCtaHolder3>() {

    @EpoxyAttribute
    lateinit var presentationModel: D2bOrderPresentationModel

    override fun bind(holder: OrderCtaHolder3) {
        super.bind(holder)
        holder.tvOrderCtaTitle.text = presentationModel.getCtaTitle()
    }

}
