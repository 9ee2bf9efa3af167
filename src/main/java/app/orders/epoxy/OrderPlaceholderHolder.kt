package app.orders.epoxy

import app.epoxy.BaseEpoxyHolder

/**
 * Has no views to look up; the placeholder row binds nothing.
 */
internal class OrderPlaceholderHolder : BaseEpoxyHolder()
