/*
 * Binds the order item totals row with its own layout. It starts and stops the shimmer effect as
 * the row's visibility changes, and forces the shimmer to stop when the row is unbound.
 */
package app.orders.epoxy

import app.util.applyShimmerState
import app.util.forceStopShimmer
import com.airbnb.epoxy.EpoxyModelClass
import nz.co.ixletro.android.pickup.R

@EpoxyModelClass
abstract class OrderItemTotalEpoxyModel: OrderTotalsBase() {

    override fun getDefaultLayout(): Int  {
        return R.layout.row_order_item_details_total
    }

    /**
     * Visibility events drive the shimmer, so it only animates according to the row's current
     * visibility state and the applyShimmering flag.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, holder: OrderTotalsHolder) {
        with(holder) {
            shimmer.applyShimmerState(applyShimmering, visibilityState)
        }
    }

    override fun unbind(holder: OrderTotalsHolder) {
        super.unbind(holder)
        with(holder) {
            shimmer.forceStopShimmer(applyShimmering)
        }
    }
}
