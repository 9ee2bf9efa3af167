/*
 * Holds the pickup details text and icon that BasePickupDetailsModel updates for each step; the
 * icon is a plain View because only its visibility changes.
 */
package app.orders.epoxy

import android.view.View
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

internal class PickupDetailsHolder3 : EpoxyViewHolder() {

    val tvOrderPickupDetailsText: TextView by viewById(R.id.tv_order_pickup_details_text)

    val tvOrderPickupDetailsImage: View by viewById(R.id.tv_order_pickup_details_image)

}
