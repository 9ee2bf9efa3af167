/*
 * Builds the single CdxOrder list from two sources, SDK orders and Firestore order items.
 * Firestore items are split by isPickupXItem. Those items become CdxOrders from Firestore data
 * alone. The rest are matched to SDK orders by order number, with SDK fields taking priority and
 * Firestore filling the gaps, and any remaining unmatched items are built from Firestore data
 * alone. The result is sorted with non-cancelled orders first and each group by pickup start. The
 * merge keeps no state between calls, so OrderListReducer can call it again on every update.
 */
package app.orders

import app.orders.util.getOrderType
import app.orders.util.isPickupXItem
import com.torberen.cnc.sdk.api.models.Order
import com.torberen.cnc.sdk.api.models.response.v1.common.Address
import com.torberen.cnc.sdk.api.models.response.v1.common.Domain
import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxLocation
import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreStatusCode

object OrderMerger {

    val reducer = OrderListReducer

    fun mergeOrders(
        localzOrders: List<Order>,
        firestoreOrders: List<FireStoreOrderItem>
    ): ArrayList<CdxOrder> {
        // Items that pass isPickupXItem skip matching entirely and are converted directly.
        val fireStoreXOrders = firestoreOrders.filter { it.isPickupXItem() }
        val cdxXOrders = fireStoreXOrders.map {
            // These orders get no mapped orderStatus; only the raw Firestore code is kept in
            // fsStatusCode. A delivery method of 2L picks Domain.COL, and any other value,
            // including a missing delivery, picks Domain.DLV.
            CdxOrder(
                cdxOrderType = getOrderType(it),
                orderNumber = it.orderNumber,
                extOrderNumber = it.extOrderNumber,
                deliveryAddress = it.deliveryAddress,
                orderStatus = null,
                fsStatusCode = it.orderStatus,
                domain = if (it.delivery?.method == 2L) Domain.COL else Domain.DLV,
                address = Address(streetAddress = it.deliveryAddress?.address1),
                pickupStart = it.delivery?.startTime,
                pickupEnd = it.delivery?.endTime,
                isCanceled = it.isCancelled,
                specific = null,
                deliveryName = it.deliverName,
                pickUp = it.pickUp,
                delivery = it.delivery,
                location = CdxLocation(name = it.fulfilment?.storeName),
            )
        }

        val cdxOrders = ArrayList<CdxOrder>()
        val fireStoreOrders = firestoreOrders.filter { !it.isPickupXItem()}
        // Localz orders without a matching Firestore order are left out
        val localzXOrders: MutableList<CdxOrder> = localzOrders.map { localzOrder ->
            val firestoreOrder = fireStoreOrders.find {
                // Matching ignores case and takes the first item found, so an SDK "ab12" pairs
                // with a Firestore "AB12".
                localzOrder.orderNumber.equals(it.orderNumber, ignoreCase = true)
            } ?: return@map null

            // This status is used only when the SDK order has none. DELIVERED becomes READY, the
            // five verification and approval codes become PENDING, and every other code leaves the
            // status null.
            val completedStatus = when (firestoreOrder.orderStatus) {
                FireStoreStatusCode.DELIVERED -> OrderStatus.READY
                FireStoreStatusCode.AWAITING_VERIFICATION,
                FireStoreStatusCode.PENDING_APPROVAL,
                FireStoreStatusCode.PENDING_VALIDATION,
                FireStoreStatusCode.VERIFIED,
                FireStoreStatusCode.UN_INIT -> OrderStatus.PENDING
                else -> null
            }

            // SDK values win wherever they are non-null, and Firestore supplies status, domain and
            // pickup window as fallbacks. Cancellation, external number, addresses, pickUp and
            // delivery always come from Firestore.
            return@map CdxOrder(
                cdxOrderType = getOrderType(firestoreOrder),
                orderNumber = localzOrder.orderNumber.orEmpty(),
                extOrderNumber = firestoreOrder.extOrderNumber,
                deliveryAddress = firestoreOrder.deliveryAddress,
                orderStatus = localzOrder.orderStatus ?: completedStatus,
                fsStatusCode = firestoreOrder.orderStatus,
                domain = localzOrder.domain ?: if (firestoreOrder.delivery?.method == 2L) Domain.COL else Domain.DLV,
                address = Address(streetAddress = firestoreOrder.deliveryAddress?.address1),
                pickupStart = localzOrder.pickupStart ?: firestoreOrder.delivery?.startTime,
                pickupEnd = localzOrder.pickupEnd ?: firestoreOrder.delivery?.endTime,
                isCanceled = firestoreOrder.isCancelled,
                specific = localzOrder.specific,
                selectedPickupId = localzOrder.selectedPickupId,
                orderDate = localzOrder.orderDate,
                completed = localzOrder.completed,
                deliveryName = localzOrder.deliveryName,
                pickUp = firestoreOrder.pickUp,
                delivery = firestoreOrder.delivery,
                location = localzOrder.location?.let {
                    // The SDK location is copied field by field. Without one, the merged order has
                    // a null location, whereas Firestore-only orders always get a location holding
                    // the store name.
                    CdxLocation(
                        name = it.name,
                        branchId = it.branchId,
                        locationId = it.locationId,
                        siteId = it.siteId,
                        address = it.address,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        timezone = it.timezone,
                        serviceAvailable = it.serviceAvailable,
                        storeOpen = it.storeOpen,
                        phone = it.phone,
                        currentWorkingHours = it.currentWorkingHours,
                        workingHours = it.workingHours,
                        pickups = it.pickups
                    )
                }
            )
        }.filterNotNull().toMutableList()

        // Firestore orders with no merged counterpart are built from the Firestore data alone
        fireStoreOrders.forEach { firestoreOrder ->
            if (localzXOrders.none { it.extOrderNumber == firestoreOrder.extOrderNumber }) {
                // An item counts as unmatched when no order in the list shares its extOrderNumber.
                // The list grows as items are added, so two unmatched items with the same
                // extOrderNumber yield only one order. This status map is wider than the merged
                // one: COMPLETE also gives READY, and PICKED_UP gives COMPLETE.
                val status = when (firestoreOrder.orderStatus) {
                    FireStoreStatusCode.DELIVERED, FireStoreStatusCode.COMPLETE -> OrderStatus.READY
                    FireStoreStatusCode.AWAITING_VERIFICATION,
                    FireStoreStatusCode.PENDING_APPROVAL,
                    FireStoreStatusCode.PENDING_VALIDATION,
                    FireStoreStatusCode.VERIFIED,
                    FireStoreStatusCode.UN_INIT -> OrderStatus.PENDING
                    FireStoreStatusCode.PICKED_UP -> OrderStatus.COMPLETE
                    else -> null
                }

                // Appended after the matched orders, which affects only the order of ties in the
                // final sort.
                localzXOrders.add(
                    CdxOrder(
                        cdxOrderType = getOrderType(firestoreOrder),
                        orderNumber = firestoreOrder.orderNumber,
                        extOrderNumber = firestoreOrder.extOrderNumber,
                        deliveryAddress = firestoreOrder.deliveryAddress,
                        orderStatus = status,
                        fsStatusCode = firestoreOrder.orderStatus,
                        domain = if (firestoreOrder.delivery?.method == 2L) Domain.COL else Domain.DLV,
                        address = Address(streetAddress = firestoreOrder.deliveryAddress?.address1),
                        pickupStart = firestoreOrder.delivery?.startTime,
                        pickupEnd = firestoreOrder.delivery?.endTime,
                        isCanceled = firestoreOrder.isCancelled,
                        specific = null,
                        deliveryName = firestoreOrder.deliverName,
                        pickUp = firestoreOrder.pickUp,
                        delivery = firestoreOrder.delivery,
                        location = CdxLocation(name = firestoreOrder.fulfilment?.storeName)
                    )
                )
            }
        }

        // Pickup-X orders are inserted before the matched and Firestore-only ones.
        cdxOrders.apply {
            addAll(cdxXOrders)
            addAll(localzXOrders)
        }

        // compareBy sorts false before true, so non-cancelled orders come first, then by
        // pickupStart with null times first in each group. The sort is stable, so ties keep
        // insertion order. Example: a cancelled order at 09:00 lands after an active one at 15:00.
        return cdxOrders.apply { sortWith(compareBy(CanceledOrderFilter, PickupStartSelector)) }
    }
}
