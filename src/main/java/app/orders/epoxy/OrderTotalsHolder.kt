/*
 * Holds the views of an order totals row: label and amount pairs for paper bags, delivery fee,
 * subtotal and estimated total, plus the shimmer layout that wraps them.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.facebook.shimmer.ShimmerFrameLayout
import nz.co.ixletro.android.pickup.R

class OrderTotalsHolder : EpoxyViewHolder() {

    val paperBagLabel by viewById<TextView>(R.id.paper_bags_label)
    val packingFee by viewById<TextView>(R.id.packing_fee)
    val deliveryFeeLabel by viewById<TextView>(R.id.delivery_fee_label)
    val deliveryFee by viewById<TextView>(R.id.delivery_fee)

    val subTotalLabel by viewById<TextView>(R.id.subtotal_label)
    val subTotalPrice by viewById<TextView>(R.id.sub_total_price)

    val estimatedTotal by viewById<TextView>(R.id.estimated_total)
    val estimatedTotalLabel by viewById<TextView>(R.id.estimated_total_label)

    /**
     * OrderTotalsBase and OrderItemTotalEpoxyModel drive this layout's shimmer state.
     */
    val shimmer by viewById<ShimmerFrameLayout>(R.id.shimmer_layout)
}
