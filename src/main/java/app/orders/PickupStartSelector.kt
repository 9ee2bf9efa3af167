package app.orders

import java.util.Date
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

/**
 * sort key: the order's pickup start time
 */
object PickupStartSelector : (CdxOrder) -> Date? {
    /**
     * compareBy places a null start time before any set date.
     */
    override fun invoke(order: CdxOrder) = order.pickupStart
}
