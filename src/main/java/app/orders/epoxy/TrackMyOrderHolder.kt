/*
 * Holds the order progress view of the track-my-order row, looked up by id through viewById.
 */
package app.orders.epoxy

import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.views.trackmyorder.OrderProgressView

class TrackMyOrderHolder : EpoxyViewHolder() {

    val tmoProgressView by viewById<OrderProgressView>(R.id.tmo_progress_view)
}
