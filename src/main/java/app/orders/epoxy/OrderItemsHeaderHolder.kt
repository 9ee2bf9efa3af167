/*
 * Holds the order items header views: three label texts, the item count and the shimmer layout,
 * which BaseOrderItemsHeaderModel and OrderItemsHeaderModel drive.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.facebook.shimmer.ShimmerFrameLayout
import nz.co.ixletro.android.pickup.R

internal class OrderItemsHeaderHolder : EpoxyViewHolder() {

    val tvHeader: TextView by viewById(R.id.your_order_label)

    val tvNumOfItems: TextView by viewById(R.id.text_num_of_items)

    val tvQuantityHeader: TextView by viewById(R.id.quantity_header)

    val tvEstimatedTotalLabel: TextView by viewById(R.id.estimated_total_label)

    val shimmer: ShimmerFrameLayout by viewById(R.id.shimmer_layout)

}
