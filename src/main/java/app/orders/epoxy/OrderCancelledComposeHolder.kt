/*
 * View holder exposing a single ComposeView, found by id, that a cancelled-order row can use to
 * host Compose content.
 */
package app.orders.epoxy

import androidx.compose.ui.platform.ComposeView
import app.epoxy.EpoxyViewHolder
import nz.co.ixletro.android.pickup.R

class OrderCancelledComposeHolder : EpoxyViewHolder() {

    val orderCancelledComposeView: ComposeView by viewById(R.id.cancelledOrderComposeContainer)
}
