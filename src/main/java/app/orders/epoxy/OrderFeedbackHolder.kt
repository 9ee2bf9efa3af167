/*
 * Exposes the feedback button of an order feedback row, found by resource id.
 */
package app.orders.epoxy

import android.widget.Button
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderFeedbackHolder : EpoxyViewHolder() {
    val userOrderFeedbackBtn by viewById<Button>(R.id.user_order_feedback_btn)
}
