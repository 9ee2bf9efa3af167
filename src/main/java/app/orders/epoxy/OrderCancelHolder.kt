package app.orders.epoxy

import app.epoxy.TypedEpoxyHolder

/**
 * Holder with no view references. OrderCancelItem binds nothing into it.
 */
class OrderCancelHolder : TypedEpoxyHolder()
