/*
 * Extension checks on CdxOrder decide whether its pickup window has been reached by comparing the
 * Date that addTenMinutes returns for the current time with pickupStart. The first two checks also
 * require a specific orderStatus, while the last checks time alone. Each returns false when
 * pickupStart is null.
 */
package nz.co.ixletro.clickcollect.common.data.model.ext

import app.util.addTenMinutes
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.util.Date
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

private const val ORDER_PICKUP_NOTIFY_OFFSET = 10

fun CdxOrder.isPickupTime(): Boolean {
    return if (this.pickupStart != null && this.orderStatus != null) {
        // A compareTo result of 0 or more means the shifted current time is equal to or later than
        // pickupStart.
        val within10Minutes = addTenMinutes(Date()).compareTo(this.pickupStart) >= 0
        this.orderStatus == OrderStatus.READY && within10Minutes
    } else false
}

fun CdxOrder.isPickupTimeActionedByUser(): Boolean {
    return if (this.pickupStart != null && this.orderStatus != null) {
        val within10Minutes = addTenMinutes(Date()).compareTo(this.pickupStart) >= 0
        // Uses the same time test as isPickupTime, but matches UNASSIGNED instead of READY.
        this.orderStatus == OrderStatus.UNASSIGNED && within10Minutes
    } else false
}

fun CdxOrder.isPickupXTime(): Boolean {
    val currentDateAdd10Min = addTenMinutes(Date())
    // The elvis return exits with false when pickupStart is null, and orderStatus is never
    // consulted here.
    val compareResult = currentDateAdd10Min.compareTo(this.pickupStart ?: return false)

    return compareResult >= 0
}
