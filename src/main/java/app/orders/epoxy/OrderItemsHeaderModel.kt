/*
 * Concrete Epoxy model for the order items header, following the generated-model pattern.
 * Builder-style setters call onMutation before they write, and the pre-bind and post-bind hooks
 * check that the model's state has not changed since it was added to a controller. equals and
 * hashCode cover numOfItems, orderLabels, applyShimmering and spacing, which lets Epoxy diff rows.
 * The shimmer follows the row's lifecycle: it starts or stops as the visibility state changes and
 * is stopped on unbind.
 */
package app.orders.epoxy

import android.view.ViewParent
import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderLabels
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

internal class OrderItemsHeaderModel : BaseOrderItemsHeaderModel(), GeneratedModel<OrderItemsHeaderHolder> {

    override fun getDefaultLayout(): Int {
        return R.layout.row_order_items_header
    }

    /**
     * Overridden only to return this concrete type, so calls can keep chaining.
     */
    override fun id(key: CharSequence?): OrderItemsHeaderModel {
        super.id(key)
        return this
    }

    override fun id(id: Long): OrderItemsHeaderModel {
        super.id(id)
        return this
    }

    /**
     * Returns an empty holder; its views are looked up through the viewById delegates.
     */
    override fun createNewHolder(parent: ViewParent): OrderItemsHeaderHolder {
        return OrderItemsHeaderHolder()
    }

    /**
     * Lets the shimmer start or stop as Epoxy reports visibility states, but only for a model that
     * has shimmering enabled.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, holder: OrderItemsHeaderHolder) {
        holder.shimmer.applyShimmerState(applyShimmering, visibilityState)
    }

    override fun unbind(holder: OrderItemsHeaderHolder) {
        // Stops any running shimmer when the row is unbound, so a recycled view does not keep
        // animating.
        holder.shimmer.forceStopShimmer(applyShimmering)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: OrderItemsHeaderHolder
    ) {
    }

    /**
     * onMutation comes before the write, so a change made after the model was added can be caught.
     */
    fun applyShimmering(applyShimmering: Boolean): OrderItemsHeaderModel {
        onMutation()
        this.applyShimmering = applyShimmering
        return this
    }

    fun epoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): OrderItemsHeaderModel {
        onMutation()
        this.spacing = spacing
        return this
    }

    /**
     * A fixed string id makes the controller treat this header as the same row on every build.
     */
    fun orderItemsHeaderId(): OrderItemsHeaderModel {
        id("order_items_header")
        return this
    }

    fun numOfItems(numOfItems: Int): OrderItemsHeaderModel {
        onMutation()
        this.numOfItems = numOfItems
        return this
    }

    fun orderLabels(orderLabels: OrderLabels?): OrderItemsHeaderModel {
        onMutation()
        this.orderLabels = orderLabels
        return this
    }

    /**
     * Compares the state against what it was when added, and fails if the model was edited before
     * bind.
     */
    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderItemsHeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun handlePostBind(objectToBind: OrderItemsHeaderHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * After the normal add, registers the model for the debug checks used by the bind hooks.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OrderItemsHeaderModel) {
            return false
        }
        // Base-class state is compared first, then each attribute this class adds.
        if (!super.equals(other)) {
            return false
        }
        if (numOfItems != other.numOfItems) {
            return false
        }
        if (orderLabels != other.orderLabels) {
            return false
        }
        if (applyShimmering != other.applyShimmering) {
            return false
        }
        if (spacing != other.spacing) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151 + numOfItems
        result = 31 * result + (orderLabels?.hashCode() ?: 0)
        result = 31 * result + if (applyShimmering) 1 else 0
        result = 31 * result + spacing.hashCode()
        return result
    }

    /**
     * Lists the same four attributes as equals, followed by the base-class description.
     */
    override fun toString(): String {
        return "OrderItemsHeaderEpoxyModel_{numOfItems=" + numOfItems + ", orderLabels=" + orderLabels +
            ", applyShimmering=" + applyShimmering + ", epoxyVerticalSpacing=" + spacing + "}" +
            super.toString()
    }
}
