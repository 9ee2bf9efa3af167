/*
 * View holder for the pickup summary row, exposing the pickup time, store name and key-info
 * subtitle views found by id; the pickup time view is an AppCompatTextView.
 */
package app.orders.epoxy

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderPickupDetailsHolder : EpoxyViewHolder() {

    val tvOrderPickupTime: AppCompatTextView by viewById(R.id.tv_order_pickup_time)

    val tvPickupStoreName: TextView by viewById(R.id.tv_pickup_store_name)

    val tvOrderKeyInfoSubtitle: TextView by viewById(R.id.tv_order_key_info_subtitle)
}
