/*
 * Exposes the title and subtitle text views and the action button of an order CTA row, each found
 * by resource id through viewById.
 */
package app.orders.epoxy

import android.widget.Button
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderCtaHolder4 : EpoxyViewHolder() {
    val tvOrderCtaTitle by viewById<TextView>(R.id.tv_order_cta_title)
    val tvOrderCtaSubtitle by viewById<TextView>(R.id.tv_order_cta_subtitle)
    val btnOrderCtaAction by viewById<Button>(R.id.btn_order_cta_action)
}
