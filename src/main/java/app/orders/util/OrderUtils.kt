package app.orders.util

import app.util.nzTimeZone
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrderType
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUpType

/**
 * Removes any orders that are ready for locker pickup and whose pickup ended at least a day ago.
 */
fun ArrayList<CdxOrder>.filterActiveOrders(): ArrayList<CdxOrder> {
    // Filter out any locker orders that are READY and have pickup end date at least a day in the past
    val filteredOrders = ArrayList<CdxOrder>()
    // A READY locker order is removed only when its pickup ended at least a full day ago. Orders
    // with no pickup end are kept.
    for (order in this) {
        val filterOrder = if (order.isReadyForLocker()) {
            val pickupEnd = order.pickupEnd
            if (pickupEnd == null) {
                false
            } else {
                // Check difference
                val today = Calendar.getInstance(nzTimeZone).timeInMillis
                val diff = today - pickupEnd.time
                // toDays truncates, so an end 30 hours ago gives 1 and is removed, while 20 hours
                // ago gives 0 and is kept. A future end gives zero or less and is kept.
                val diffDays = TimeUnit.MILLISECONDS.toDays(diff)

                diffDays > 0
            }
        } else {
            false
        }


        if (!filterOrder) {
            filteredOrders.add(order)
        }
    }
    return filteredOrders
}

/**
 * Label for a delivery order's status. Pickup orders and unlisted statuses give an empty string.
 */
fun CdxOrder.getDeliveryStatusLabel(): String {
    if (cdxOrderType == CdxOrderType.DELIVERY) {
        return when (orderStatus) {
            OrderStatus.PENDING -> "received"

            OrderStatus.UNASSIGNED -> "out_for_delivery"

            OrderStatus.ASSIGNED -> "arriving"

            OrderStatus.COMPLETE -> "delivered"

            else -> ""
        }
    } else {
        return ""
    }
}


/**
 * A null or unknown delivery method, or an unlisted pickup type, gives UNKNOWN.
 */
fun getOrderType(orderItem: FireStoreOrderItem): CdxOrderType {
    // Delivery method 1 is a delivery, 2 is a pickup
    return when (orderItem.delivery?.method) {
        1L -> CdxOrderType.DELIVERY

        2L -> when (orderItem.pickUp?.pickupType) {
            FireStorePickUpType.Locker -> CdxOrderType.LOCKER

            FireStorePickUpType.InStore,
            FireStorePickUpType.DriveThrough,
            FireStorePickUpType.DriveUp -> CdxOrderType.PICKUP

            // Direct-to-boot counts as DIRECT2BOOT only for pickupx items; otherwise it is a plain
            // pickup.
            FireStorePickUpType.DirectToBoot -> if (orderItem.isPickupXItem()) CdxOrderType.DIRECT2BOOT else CdxOrderType.PICKUP
            else -> CdxOrderType.UNKNOWN
        }

        else -> CdxOrderType.UNKNOWN
    }
}

/**
 * Keeps the underscore-separated parts that start with "CD", joined with ", ", so "123_CD456"
 * gives "CD456". If none match, the external order number is used.
 */
fun CdxOrder.getDisplayOrderNumber(): String {
    var displayNumber = orderNumber
        .split("_")
        .filter { it.startsWith("CD") }
        .joinToString()
    if (displayNumber.isBlank()) {
        displayNumber = extOrderNumber
    }
    return displayNumber
}

/**
 * Whether the order is ready and is picked up at a locker.
 */
fun CdxOrder.isReadyForLocker() =
    orderStatus == OrderStatus.READY && pickUp?.pickupType == FireStorePickUpType.Locker

/**
 * Matches the source in any letter case. A null pickup or source gives false.
 */
fun CdxOrder.isPickupXOrder() = pickUp?.source?.lowercase(Locale.getDefault()) == "pickupx"
fun FireStoreOrderItem.isPickupXItem(): Boolean =
    pickUp?.source?.lowercase(Locale.getDefault()) == "pickupx"
