package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.pickup.D2bOrderPresentationModel
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R
import orders.ui.OrderNotification

@EpoxyModelClass
abstract class PickupCtaModel : VerticalSpacingModel<OrderCtaHolder>(R.layout.row_order_cta) {

    /**
     * Must be assigned before h runs; reading it uninitialized throws.
     */
    lateinit var presentationModel: D2bOrderPresentationModel

    @EpoxyAttribute
    @JvmField
    var clickListener: ((orderNotification: OrderNotification) -> Unit)? = null

    override fun h(holder: OrderCtaHolder) {
        super.h(holder)

        with(holder) {
            orderCtaTitle.text = presentationModel.ctaTitle

            // The click does nothing unless both secondaryCtaAction and clickListener are set;
            // only the first element of the action pair is passed on.
            holder.collectFromPickupPointButton.setOnClickListener { _ ->
                presentationModel.secondaryCtaAction?.let {
                    clickListener?.invoke(it.first)
                }
            }
        }
    }
}
