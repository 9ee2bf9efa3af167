package orders.ui

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import java.util.Comparator
import java.util.Date

/**
 * Ascending by pickupStart; a missing start compares as the time the comparator was made.
 */
internal class PickupStartComparator : Comparator<CdxOrder> {
    private val now = Date()

    override fun compare(a: CdxOrder, b: CdxOrder): Int {
        val aDate = a.pickupStart ?: now
        val bDate = b.pickupStart ?: now
        return compareValues(aDate, bDate)
    }
}
