/*
 * Holds the single title TextView that BaseOrderCtaModel fills, looked up by id.
 */
package app.orders.epoxy

import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

internal class OrderCtaHolder3 : EpoxyViewHolder() {

    val tvOrderCtaTitle: TextView by viewById(R.id.tv_order_cta_title)

}
