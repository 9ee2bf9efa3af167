package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import orders.ui.OrderNotification

@EpoxyModelClass
abstract class PickupCtaModel : VerticalSpacingModel<OrderCtaHolder>() {

    /**
     * Must be assigned before bind runs; reading it uninitialized throws.
     */
    lateinit var presentationModel: D2bOrderPresentationModel

    @EpoxyAttribute
    @JvmField
    var clickListener: ((orderNotification: OrderNotification) -> Unit)? = null

    override fun bind(holder: OrderCtaHolder) {
        super.bind(holder)

        with(holder) {
            tvOrderCtaTitle.text = presentationModel.getCtaTitle()

            // Collecting from the pickup point sends the order's current notification, as the
            // bay picker's pickup-point button does. Without a clickListener the click does nothing.
            holder.btnCollectFromPickupPoint.setOnClickListener { _ ->
                clickListener?.invoke(presentationModel.getD2bStatus())
            }
        }
    }
}
