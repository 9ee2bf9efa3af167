package app.orders.epoxy

import android.view.ViewParent
import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.h0_2
import com.airbnb.epoxy.q_2
import com.airbnb.epoxy.v_2
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.orders.OrderItem
import nz.co.ixletro.clickcollect.common.epoxy.helpers.EpoxyVerticalSpacing

/**
 * Equality and hash cover orderItem, applyShimmering and epoxyVerticalSpacing on top of the
 * superclass state.
 */
class OrderItemDetailsModel : OrderItemProductEpoxyModel(), h0_2<OrderItemHolder> {

    override fun A(parent: ViewParent): OrderItemHolder = OrderItemHolder()

    override fun D(holder: OrderItemHolder) {
    }

    override fun u(visibilityState: Int, holder: OrderItemHolder) {
        // The shimmer follows both the visibility state and the applyShimmering flag.
        applyShimmerState(holder.shimmer, applyShimmering, visibilityState)
    }

    override fun x(holder: OrderItemHolder) {
        forceStopShimmer(holder.shimmer, applyShimmering)
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    fun applyShimmering(applyShimmering: Boolean): OrderItemDetailsModel {
        q()
        this.applyShimmering = applyShimmering
        return this
    }

    fun epoxyVerticalSpacing(epoxyVerticalSpacing: EpoxyVerticalSpacing): OrderItemDetailsModel {
        q()
        this.epoxyVerticalSpacing = epoxyVerticalSpacing
        return this
    }

    fun orderItem(orderItem: OrderItem?): OrderItemDetailsModel {
        q()
        this.orderItem = orderItem
        return this
    }

    override fun a(holder: OrderItemHolder, position: Int) {
        y(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(position: Int, holder: OrderItemHolder) {
        y(position, "The model was changed during the bind call.")
    }

    override fun c(controller: q_2) {
        controller.addInternal(this)
        d(controller)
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
        if (applyShimmering != other.applyShimmering) {
            return false
        }
        if (epoxyVerticalSpacing != other.epoxyVerticalSpacing) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Int arithmetic wraps on overflow, which is harmless for a hash. Example: super hash 0,
        // null item, shimmering true, spacing hash 0 gives ((0 + 0) * 31 + 1) * 31 + 0 = 31.
        val base = super.hashCode() * 28629151
        val withFields = ((base + (orderItem?.hashCode() ?: 0)) * 31 + (if (applyShimmering) 1 else 0)) * 31
        return withFields + epoxyVerticalSpacing.hashCode()
    }

    override fun k(): Int = R.layout.row_order_item_details

    override fun n(id: Long): v_2<OrderItemHolder> {
        super.n(id)
        return this
    }

    override fun t(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: OrderItemHolder,
    ) {
    }

    override fun toString(): String {
        return "OrderItemDetailsEpoxyModel_{orderItem=" + orderItem + ", applyShimmering=" + applyShimmering +
            ", epoxyVerticalSpacing=" + epoxyVerticalSpacing + "}" + super.toString()
    }
}
