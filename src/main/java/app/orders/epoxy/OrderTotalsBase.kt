/*
 * Binds order totals onto an OrderTotalsHolder: labels, formatted prices and shimmer. Packing and
 * delivery fee rows appear only for positive fees, and every price is formatted through
 * PriceFormatter. Both data and applyShimmering are Epoxy attributes, so they take part in the
 * model's change checks.
 */
package app.orders.epoxy

import android.view.View
import app.epoxy.VerticalSpacingModel
import pricing.PriceFormatter
import app.util.setShimmerActive
import com.airbnb.epoxy.EpoxyAttribute

abstract class OrderTotalsBase : VerticalSpacingModel<OrderTotalsHolder>() {

    /**
     * Lateinit, so it must be set before bind.
     */
    @EpoxyAttribute lateinit var data: Data
    @EpoxyAttribute var applyShimmering: Boolean = false

    override fun bind(holder: OrderTotalsHolder) {
        super.bind(holder)
        holder.shimmer.setShimmerActive(applyShimmering)


        val packingFee = data.packingFee
        // A fee of null or 0f hides both its label and its amount. A fee of 1.5f shows both.
        holder.paperBagLabel.visibility = if (packingFee != null && packingFee > 0f) View.VISIBLE else View.GONE
        holder.packingFee.visibility = if (packingFee != null && packingFee > 0f) View.VISIBLE else View.GONE


        val deliveryFee = data.deliveryFee
        holder.deliveryFeeLabel.visibility = if (deliveryFee != null && deliveryFee > 0f) View.VISIBLE else View.GONE
        holder.deliveryFee.visibility = if (deliveryFee != null && deliveryFee > 0f) View.VISIBLE else View.GONE

        holder.apply {
            paperBagLabel.text = data.paperBagLabel
            // A null fee leaves the text null rather than a formatted zero.
            holder.packingFee.text = packingFee?.let { PriceFormatter.format(it) }

            subTotalLabel.text = data.subTotalLabel
            deliveryFeeLabel.text = data.deliveryFeeLabel
            holder.deliveryFee.text = deliveryFee?.let { PriceFormatter.format(it) }

            estimatedTotalLabel.text = data.estimatedTotalLabel

            // A null subtotal or estimated total leaves that text null.
            subTotalPrice.text = data.subTotalPrice?.let { PriceFormatter.format(it) }
            estimatedTotal.text = data.estimatedTotal?.let { PriceFormatter.format(it) }
        }
    }

    /**
     * All fields are nullable. Labels are shown as given, and amounts are formatted only when
     * present.
     */
    data class Data(
        val paperBagLabel: String?,
        val subTotalLabel: String?,
        val deliveryFeeLabel: String?,
        val estimatedTotalLabel: String?,
        val packingFee: Float?,
        val deliveryFee: Float?,
        val subTotalPrice: Float?,
        val estimatedTotal: Float?
    )
}
