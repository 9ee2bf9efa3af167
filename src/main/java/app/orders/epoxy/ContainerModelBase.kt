/*
 * Base for spacing-aware Epoxy models bound to a ContainerViewHolder; it adds no members.
 */
package app.orders.epoxy

import app.epoxy.VerticalSpacingModel

abstract class ContainerModelBase : VerticalSpacingModel<ContainerViewHolder>()
