/*
 * Epoxy model for an order item row that can show a shimmer placeholder. The orderItem,
 * applyShimmering and epoxyVerticalSpacing setters call onMutation and return the model for
 * chaining. addTo registers debug validation, and the pre-bind and post-bind hooks check that the
 * state has not changed since the model was added, so all setting must finish before addTo. The
 * shimmer follows visibility-state changes and is stopped on unbind.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderItem
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Equality and hash cover orderItem, shimmering and spacing on top of the
 * superclass state.
 */
class OrderItemDetailsModel : OrderItemProductEpoxyModel(), GeneratedModel<OrderItemHolder> {

    override fun createNewHolder(parent: ViewParent): OrderItemHolder = OrderItemHolder()


    override fun onVisibilityStateChanged(visibilityState: Int, holder: OrderItemHolder) {
        // The shimmer follows both the visibility state and the shimmering flag.
        holder.shimmer.applyShimmerState(shimmering, visibilityState)
    }

    override fun unbind(holder: OrderItemHolder) {
        // Stops the shimmer when the holder is unbound, passing the shimmering flag along.
        holder.shimmer.forceStopShimmer(shimmering)
    }

    fun applyShimmering(shimmering: Boolean): OrderItemDetailsModel {
        // onMutation runs before the change so Epoxy can reject mutation of a model already added
        // to a controller.
        onMutation()
        this.shimmering = shimmering
        return this
    }

    fun epoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): OrderItemDetailsModel {
        onMutation()
        this.spacing = spacing
        return this
    }

    fun orderItem(orderItem: OrderItem): OrderItemDetailsModel {
        onMutation()
        this.orderItem = orderItem
        return this
    }

    override fun handlePreBind(epoxyHolder: com.airbnb.epoxy.EpoxyViewHolder, holder: OrderItemHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(holder: OrderItemHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Records the model state so that the bind hooks can later detect changes.
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OrderItemDetailsModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (orderItem != other.orderItem) {
            return false
        }
        if (shimmering != other.shimmering) {
            return false
        }
        if (spacing != other.spacing) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: super hash 0, orderItem hash 2, shimmering true and spacing hash 5 give ((0 +
        // 2) * 31 + 1) * 31 + 5 = 1958. A null orderItem contributes 0, and the Int arithmetic
        // wraps on overflow.
        val base = super.hashCode() * 28629151
        val withFields = ((base + (orderItem?.hashCode() ?: 0)) * 31 + (if (shimmering) 1 else 0)) * 31
        return withFields + spacing.hashCode()
    }

    override fun getDefaultLayout(): Int = R.layout.row_order_item_details

    override fun id(key: CharSequence?): OrderItemDetailsModel {
        super.id(key)
        return this
    }

    override fun id(id: Long): OrderItemDetailsModel {
        super.id(id)
        return this
    }

    /**
     * Percentage visibility is ignored; only onVisibilityStateChanged drives the shimmer.
     */
    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: OrderItemHolder,
    ) {
    }

    override fun toString(): String {
        return "OrderItemDetailsEpoxyModel_{orderItem=" + orderItem + ", applyShimmering=" + shimmering +
            ", epoxyVerticalSpacing=" + spacing + "}" + super.toString()
    }
}
