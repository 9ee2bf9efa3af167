/*
 * Gives the order details Epoxy model typed access to a row's title, its edit and cancel controls,
 * its cancel text and the buttons_content view, each resolved by its layout id through viewById.
 */
package app.orders.epoxy

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

/**
 * Epoxy view holder for displaying upcoming/pending order details in orders details screen
 */
class OrderDetailsHolder : EpoxyViewHolder() {
    val orderTitle by viewById<TextView>(R.id.ordersDetailsTitle)
    val orderEditButton by viewById<Button>(R.id.editOrderCTABtn)
    val orderCancelPrimaryButton by viewById<Button>(R.id.ordersCancelCtaPrimary)
    val orderCancelSecondaryButton by viewById<Button>(R.id.ordersCancelCtaSecondary)
    val ordersCancelText by viewById<TextView>(R.id.ordersCancelText)
    val buttonsContent by viewById<View>(R.id.buttons_content)
}
