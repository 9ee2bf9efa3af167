/*
 * Orders SDK orders by pickup start time, with null times sorting first.
 */
package app.orders

import com.torberen.cnc.sdk.api.models.Order

class PickupStartComparator : Comparator<Order> {
    override fun compare(o1: Order?, o2: Order?): Int {
        return compareValues(o1?.pickupStart, o2?.pickupStart)
    }
}
