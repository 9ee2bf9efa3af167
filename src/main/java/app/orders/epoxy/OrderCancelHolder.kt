/*
 * View holder with no view fields, used by OrderCancelItem.
 */
package app.orders.epoxy

import app.epoxy.EpoxyViewHolder

class OrderCancelHolder : EpoxyViewHolder()
