/*
 * Holds the text views of a pickup order row: pickup time, store name, key info subtitle and
 * pickup type, each looked up lazily by view id.
 */
package app.orders.epoxy

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderPickupHolder : EpoxyViewHolder() {

    val tvOrderPickupTime by viewById<AppCompatTextView>(R.id.tv_order_pickup_time)
    val tvPickupStoreName by viewById<TextView>(R.id.tv_pickup_store_name)
    val tvOrderKeyInfoSubtitle by viewById<TextView>(R.id.tv_order_key_info_subtitle)
    val tvOrderPickupType by viewById<TextView>(R.id.tv_order_pickup_type)
}
