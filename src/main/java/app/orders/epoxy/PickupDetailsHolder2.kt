/*
 * Holds the text and image views of a pickup-details row, each looked up by its resource id
 * through viewById.
 */
package app.orders.epoxy

import android.widget.ImageView
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class PickupDetailsHolder2 : EpoxyViewHolder() {

    val tvOrderPickupDetailsText by viewById<TextView>(R.id.tv_order_pickup_details_text)
    val tvOrderPickupDetailsImage by viewById<ImageView>(R.id.tv_order_pickup_details_image)
}
