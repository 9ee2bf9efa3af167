/*
 * Epoxy model that fills an OrderItemHolder from one OrderItem. Prices go through PriceFormatter,
 * and the RRP and list-price views are shown only when their amounts are positive.
 */
package app.orders.epoxy

import android.graphics.Paint
import androidx.core.view.isVisible
import app.epoxy.VerticalSpacingModel
import app.util.setShimmerActive
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import pricing.PriceFormatter
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderItem
import nz.co.ixletro.clickcollect.common.data.model.orders.formattedOrderQuantity

@EpoxyModelClass
abstract class OrderItemProductEpoxyModel : VerticalSpacingModel<OrderItemHolder>() {

    @EpoxyAttribute
    var shimmering: Boolean = false

    /**
     * Must be set before bind; reading it uninitialized throws.
     */
    @EpoxyAttribute
    lateinit var orderItem: OrderItem

    override fun bind(holder: OrderItemHolder) {
        super.bind(holder)
        with(holder) {

            shimmer.setShimmerActive(shimmering)

            image.setImageURI(orderItem.itemImageSmallUrl)
            tvProductName.text = orderItem.productName

            tvOrderQuantity.text = orderItem.formattedOrderQuantity
            tvTotalAmount.text = PriceFormatter.format(orderItem.totalAmout)
            // Combines the formatted unit sale price and the pricing unit in one string resource.
            tvSalePrice.text = view.context.getString(
                    R.string.order_item_sale_price,
                    PriceFormatter.format(orderItem.unitSalePrice),
                    orderItem.pricingUnit
            )

            // Hidden when the RRP is null or not above zero, for example 0. The text is still set
            // below while the view is hidden.
            tvTotalAmountRRP.isVisible = orderItem.totalAmountRRP.let { it != null && it.toFloat() > 0f }

            // The strike-through is OR'd into the existing flags, so other paint flags survive and
            // repeated binds leave it set once.
            tvTotalAmountRRP.paintFlags = tvTotalAmountRRP.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvTotalAmountRRP.text = PriceFormatter.format(orderItem.totalAmountRRP)

            tvListPrice.isVisible = orderItem.unitListPrice.let { it != null && it.toFloat() > 0f }

            tvListPrice.paintFlags = tvListPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvListPrice.text = PriceFormatter.format(orderItem.unitListPrice)

        }
    }
}
