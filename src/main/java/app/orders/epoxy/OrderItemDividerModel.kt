/*
 * Epoxy model for a divider row between order items, whose only state of its own is vertical
 * spacing. epoxyVerticalSpacing calls onMutation before changing it, and addTo enables debug
 * validation. The pre-bind and post-bind hooks then check that nothing has changed since the model
 * was added, so spacing must be set before addTo.
 */
package app.orders.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Divider row. It has no state beyond spacing, so its shimmer and visibility hooks do
 * nothing.
 */
class OrderItemDividerModel : ContainerModelBase(), GeneratedModel<ContainerViewHolder> {

    /**
     * Each view gets a fresh holder, which Epoxy binds to the divider layout.
     */
    override fun createNewHolder(parent: ViewParent): ContainerViewHolder = ContainerViewHolder()


    override fun onVisibilityStateChanged(visibilityState: Int, holder: ContainerViewHolder) {
    }

    override fun unbind(holder: ContainerViewHolder) {
    }

    fun epoxyVerticalSpacing(spacing: EpoxyVerticalSpacing): OrderItemDividerModel {
        onMutation()
        this.spacing = spacing
        return this
    }

    override fun handlePreBind(epoxyHolder: com.airbnb.epoxy.EpoxyViewHolder, holder: ContainerViewHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(holder: ContainerViewHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // Registers the model for debug validation so later changes can be detected at bind time.
        addWithDebugValidation(controller)
    }

    /**
     * Beyond the superclass state, only spacing makes two dividers differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is OrderItemDividerModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (spacing != other.spacing) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: super hash 2 and spacing hash 7 give 2 * 28629151 + 7 = 57258309; larger values
        // wrap on Int overflow.
        val base = super.hashCode() * 28629151
        return base + spacing.hashCode()
    }

    /**
     * This layout is inflated for the row unless Epoxy is given another.
     */
    override fun getDefaultLayout(): Int = R.layout.row_order_item_divider

    override fun id(key: CharSequence?): OrderItemDividerModel {
        super.id(key)
        return this
    }

    override fun id(id: Long): OrderItemDividerModel {
        super.id(id)
        return this
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: ContainerViewHolder,
    ) {
    }

    override fun toString(): String {
        // The output puts the superclass string after the spacing.
        return "OrderItemDividerEpoxyModel_{epoxyVerticalSpacing=" + spacing + "}" + super.toString()
    }
}
