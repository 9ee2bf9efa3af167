/*
 * Drives the order totals row. A controller sets Data, a shimmering flag and an id, then adds the
 * model, and Epoxy creates an OrderTotalsHolder for it. No layout is chosen here, so the layout
 * comes from the parent class. Data, the shimmer flag and spacing decide equality and the hash
 * used by the bind-time checks.
 */
package app.orders.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.GeneratedModel

/**
 * The generated model of [OrderItemTotalEpoxyModel]: chainable setters that call onMutation first,
 * and equality over its attributes so diffing sees a change.
 */
class OrderItemTotalEpoxyModel_ : OrderItemTotalEpoxyModel(), GeneratedModel<OrderTotalsHolder> {

    override fun createNewHolder(parent: ViewParent): OrderTotalsHolder = OrderTotalsHolder()

    /** Fixed string id: a controller holds one totals row. */
    fun orderItemTotalId(): OrderItemTotalEpoxyModel_ {
        id("order_item_total")
        return this
    }

    /**
     * Flipping this on a model that is already added trips onMutation, so a change from shimmering
     * to loaded needs a fresh model instance.
     */
    fun applyShimmering(applyShimmering: Boolean): OrderItemTotalEpoxyModel_ {
        onMutation()
        this.applyShimmering = applyShimmering
        return this
    }

    fun data(data: Data): OrderItemTotalEpoxyModel_ {
        onMutation()
        this.data = data
        return this
    }

    override fun id(key: CharSequence?): OrderItemTotalEpoxyModel_ {
        super.id(key)
        return this
    }

    override fun handlePreBind(holder: com.airbnb.epoxy.EpoxyViewHolder, objectToBind: OrderTotalsHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: OrderTotalsHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderItemTotalEpoxyModel_ || !super.equals(other)) return false
        // Data is compared with its own equals, so equal totals with the same shimmer flag and
        // spacing count as unchanged.
        return data == other.data && applyShimmering == other.applyShimmering && spacing == other.spacing
    }

    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151 + data.hashCode()
        // With a running value of 10, shimmering true gives 311 and false gives 310.
        result = 31 * result + if (applyShimmering) 1 else 0
        return 31 * result + spacing.hashCode()
    }

    override fun toString(): String =
        "OrderItemTotalEpoxyModel_{data=$data, applyShimmering=$applyShimmering, epoxyVerticalSpacing=$spacing}" + super.toString()
}
