/*
 * Binds the order items header: the shimmer state, three labels from OrderLabels and a pluralised
 * item count.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import com.airbnb.epoxy.EpoxyAttribute
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderLabels
import app.util.setShimmerActive

internal abstract class BaseOrderItemsHeaderModel : VerticalSpacingModel<OrderItemsHeaderHolder>() {

    @EpoxyAttribute
    var numOfItems: Int = 0

    @EpoxyAttribute
    var orderLabels: OrderLabels? = null

    @EpoxyAttribute
    var applyShimmering = false

    override fun bind(holder: OrderItemsHeaderHolder) {
        super.bind(holder)

        // Turns the placeholder shimmer on or off each bind, so a reused holder takes this model's
        // state.
        holder.shimmer.setShimmerActive(applyShimmering)

        //Apply TextViews
        holder.tvHeader.text = orderLabels?.heading
        // A null orderLabels sets null text, which leaves these TextViews empty.
        holder.tvQuantityHeader.text = orderLabels?.qtyColumnHeader
        holder.tvEstimatedTotalLabel.text = orderLabels?.estimatedTotalColumnHeader
        // numOfItems both picks the plural form and fills the format argument; for example, 1
        // selects the singular form and 3 the plural.
        holder.tvNumOfItems.text = holder.context.resources.getQuantityString(
            R.plurals.order_num_of_items, numOfItems, numOfItems
        )

    }
}
