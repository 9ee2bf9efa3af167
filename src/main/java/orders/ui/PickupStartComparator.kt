package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import java.util.Comparator
import java.util.Date

/**
 * Ascending by pickupStart; a missing start compares as the current time at each call.
 */
internal class PickupStartComparator : Comparator<CdxOrder> {
    override fun compare(a: CdxOrder, b: CdxOrder): Int {
        val aDate = a.pickupStart ?: Date()
        val bDate = b.pickupStart ?: Date()
        return compareValues(aDate, bDate)
    }
}
