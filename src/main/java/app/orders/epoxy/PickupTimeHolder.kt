/*
 * Holds the pickup time, store name and key-info subtitle text views of a pickup row, each found
 * by resource id through viewById.
 */
package app.orders.epoxy

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class PickupTimeHolder : EpoxyViewHolder() {
    val tvOrderPickupTime by viewById<AppCompatTextView>(R.id.tv_order_pickup_time)
    val tvPickupStoreName by viewById<TextView>(R.id.tv_pickup_store_name)
    val tvOrderKeyInfoSubtitle by viewById<TextView>(R.id.tv_order_key_info_subtitle)
}
