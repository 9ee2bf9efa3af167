/*
 * Binds a category row in the order details list. It switches the row's shimmer on or off and
 * formats the category name and item count into a single label.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import app.util.setShimmerActive
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R

/**
 * Epoxy model for Showing category title and quantity in orders details screen
 */
@EpoxyModelClass
abstract class OrderItemCategoryModel :
    VerticalSpacingModel<CategoryHolder>() {

    @EpoxyAttribute
    lateinit var category: String

    @EpoxyAttribute
    var quantity: Int = 0

    @EpoxyAttribute
    var showShimmer: Boolean = false

    override fun bind(holder: CategoryHolder) {
        super.bind(holder)
        holder.shimmer.setShimmerActive(showShimmer)
        // order_item_category_label receives category and then quantity as format arguments.
        // quantity stays 0 unless it is set, and category must be set before bind.
        holder.tvCategory.text = holder.context.getString(
            R.string.order_item_category_label,
            category,
            quantity,
        )
    }
}
