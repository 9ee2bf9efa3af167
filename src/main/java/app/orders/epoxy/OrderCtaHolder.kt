/*
 * Gives Epoxy bindings typed access to the CTA title text and the collect-from-pickup-point
 * button, each resolved by id through viewById.
 */
package app.orders.epoxy

import android.widget.Button
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

/**
 * Order cta holder
 *
 */
class OrderCtaHolder : EpoxyViewHolder() {
    val tvOrderCtaTitle by viewById<TextView>(R.id.tv_order_cta_title)
    val btnCollectFromPickupPoint by viewById<Button>(R.id.btn_collect_from_pickup_point)
}
