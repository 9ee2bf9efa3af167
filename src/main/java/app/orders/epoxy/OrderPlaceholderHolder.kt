package app.orders.epoxy

import app.epoxy.EpoxyViewHolder

/**
 * Declares no view fields, so a model using it binds nothing beyond the base holder.
 */
class OrderPlaceholderHolder : EpoxyViewHolder()
