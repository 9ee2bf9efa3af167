/*
 * Holds the category label and shimmer layout views of a category row, each looked up by id
 * through viewById.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import com.facebook.shimmer.ShimmerFrameLayout
import nz.co.ixletro.android.pickup.R

class CategoryHolder : EpoxyViewHolder() {
    val tvCategory by viewById<TextView>(R.id.item_category)
    val shimmer by viewById<ShimmerFrameLayout>(R.id.shimmer_layout)
}
