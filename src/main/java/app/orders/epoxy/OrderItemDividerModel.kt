package app.orders.epoxy

import android.view.ViewParent
import com.airbnb.epoxy.h0_2
import com.airbnb.epoxy.q_2
import com.airbnb.epoxy.v_2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Divider row. It has no state beyond epoxyVerticalSpacing, so its shimmer and visibility hooks do
 * nothing.
 */
class OrderItemDividerModel : ContainerModelBase(), h0_2<ContainerViewHolder> {

    override fun A(parent: ViewParent): ContainerViewHolder = ContainerViewHolder()

    override fun D(holder: ContainerViewHolder) {
    }

    override fun u(visibilityState: Int, holder: ContainerViewHolder) {
    }

    override fun x(holder: ContainerViewHolder) {
    }

    fun epoxyVerticalSpacing(epoxyVerticalSpacing: EpoxyVerticalSpacing): OrderItemDividerModel {
        q()
        this.epoxyVerticalSpacing = epoxyVerticalSpacing
        return this
    }

    override fun a(holder: ContainerViewHolder, position: Int) {
        y(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(position: Int, holder: ContainerViewHolder) {
        y(position, "The model was changed during the bind call.")
    }

    override fun c(controller: q_2) {
        controller.addInternal(this)
        d(controller)
    }

    /**
     * Beyond the superclass state, only epoxyVerticalSpacing makes two dividers differ.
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
        if (epoxyVerticalSpacing != other.epoxyVerticalSpacing) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: a super hash of 1 gives 28629151 plus the spacing hash. Any overflow wraps.
        val base = super.hashCode() * 28629151
        return base + epoxyVerticalSpacing.hashCode()
    }

    override fun k(): Int = R.layout.row_order_item_divider

    override fun n(id: Long): v_2<ContainerViewHolder> {
        super.n(id)
        return this
    }

    override fun t(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: ContainerViewHolder,
    ) {
    }

    override fun toString(): String {
        return "OrderItemDividerEpoxyModel_{epoxyVerticalSpacing=" + epoxyVerticalSpacing + "}" + super.toString()
    }
}
