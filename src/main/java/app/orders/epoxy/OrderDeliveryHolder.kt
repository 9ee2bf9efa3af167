/*
 * Holds the three text views of a delivery order row: delivery time, delivery info and delivery
 * address, each looked up lazily by its view id.
 */
package app.orders.epoxy

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderDeliveryHolder : EpoxyViewHolder() {

    val tvOrderDeliveryTime by viewById<AppCompatTextView>(R.id.tv_order_delivery_time)
    val tvOrderDeliveryInfo by viewById<TextView>(R.id.tv_order_delivery_id)
    val tvOrderDeliveryAddress by viewById<TextView>(R.id.tv_order_delivery_address)
}
