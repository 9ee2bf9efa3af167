/*
 * Parcelable aisle label, sorted by priority and then by name.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Aisle(
    val name: String,
    val orderPriority: Int
) : Parcelable, Comparable<Aisle> {

    /**
     * Example: UNSYNCED (-1) comes before UNCATEGORISED (0), which comes before any positive
     * priority, and CHECKED_ITEMS (Int.MAX_VALUE) comes last. Two aisles with equal priority fall
     * back to name order.
     */
    override fun compareTo(other: Aisle): Int {

        return if (orderPriority != other.orderPriority) {
            if (orderPriority > other.orderPriority) {
                1
            } else {
                -1
            }
        } else {
            name.compareTo(other.name)
        }
    }

    companion object {
        val UNCATEGORISED = Aisle("Unknown location", 0)
        val CHECKED_ITEMS = Aisle("Ticked items", Int.MAX_VALUE)
        //negative so that it occurs at the top when sorted by position
        val UNSYNCED = Aisle("", -1)
    }
}
