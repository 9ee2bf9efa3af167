/*
 * View holder for an order item product row. It exposes the image, name, quantity, total, RRP,
 * list and sale price text views, and the shimmer layout. Each view is resolved by its resource id
 * through viewById.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.shimmer.ShimmerFrameLayout
import nz.co.ixletro.android.pickup.R

class OrderItemHolder : EpoxyViewHolder() {
    val image by viewById<SimpleDraweeView>(R.id.item_image)
    val tvProductName by viewById<TextView>(R.id.product_name)
    val tvOrderQuantity by viewById<TextView>(R.id.order_quantity)
    val tvTotalAmount by viewById<TextView>(R.id.total_amount)
    val tvTotalAmountRRP by viewById<TextView>(R.id.total_amount_rrp)
    val tvListPrice by viewById<TextView>(R.id.list_price)
    val tvSalePrice by viewById<TextView>(R.id.sale_price)
    val shimmer by viewById<ShimmerFrameLayout>(R.id.shimmer_layout)
}
