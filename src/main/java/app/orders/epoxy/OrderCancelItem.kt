/*
 * Epoxy model for OrderCancelHolder that adds no attributes or bind logic.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel
import com.airbnb.epoxy.EpoxyModelClass

@EpoxyModelClass
abstract class OrderCancelItem : VerticalSpacingModel<OrderCancelHolder>()
