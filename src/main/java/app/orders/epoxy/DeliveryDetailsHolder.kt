/*
 * Holds the views of one delivery-details row, an image and three text views for details, delivery
 * text and ETA, each looked up by id through viewById.
 */
package app.orders.epoxy

import android.widget.ImageView
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class DeliveryDetailsHolder : EpoxyViewHolder() {

    val tvOrderDeliveryDetailsImage by viewById<ImageView>(R.id.tv_order_delivery_details_image)
    val tvOrderDeliveryDetailsText by viewById<TextView>(R.id.tv_order_delivery_details_text)
    val tvOrderDeliveryText by viewById<TextView>(R.id.tv_order_delivery_text)
    val tvOrderDeliveryEta by viewById<TextView>(R.id.tv_order_delivery_eta)
}
