/*
 * Epoxy model for an order feedback row: bind attaches a listener that passes the presentation
 * model's order to onFeedbackClick when clicked.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.orders.models.presentation.OrderPresentationModel

abstract class OrderFeedbackModel : VerticalSpacingModel<OrderFeedbackHolder>() {

    lateinit var presentationModel: OrderPresentationModel
    /**
     * Exposed as a plain field and may stay null, in which case clicks have no effect.
     */
    @JvmField
    var onFeedbackClick: ((CdxOrder) -> Unit)? = null

    override fun bind(holder: OrderFeedbackHolder) {
        super.bind(holder)
        // A new listener is created on each bind and replaces any earlier one on the button.
        holder.userOrderFeedbackBtn.setOnClickListener(FeedbackClickListener(this))
    }
}
