/*
 * An EpoxyViewHolder with no view lookups, used by OrderCtaModelBase.
 */
package app.orders.epoxy

import app.epoxy.EpoxyViewHolder

class PlaceholderHolder : EpoxyViewHolder()
