/*
 * View holder for the pickup details row: a status text view, and a status image looked up as a
 * plain View.
 */
package app.orders.epoxy

import android.view.View
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class PickupDetailsHolder : EpoxyViewHolder() {
    val tvOrderPickupDetailsText by viewById<TextView>(R.id.tv_order_pickup_details_text)
    val tvOrderPickupDetailsImage by viewById<View>(R.id.tv_order_pickup_details_image)
}
