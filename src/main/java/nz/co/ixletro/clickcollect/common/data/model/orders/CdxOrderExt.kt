/*
 * Turns a CdxOrder's two status fields, the FireStore status code (fsStatusCode) and the SDK
 * OrderStatus, into yes/no stage checks for delivery, pickup, locker, pickup-X and d2b flows.
 * Every function only reads the order and has no side effects. isPickUpReady and isPickUpCollected
 * choose between the pickup-X and localz rules through isPickupXOrder. The pickup-time checks
 * isPickupTime and isPickupXTime split PACKED or READY orders between neighbouring stages. Several
 * checks can be true at once, so the order in which a caller tests them decides which stage it
 * shows.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.torberen.cnc.sdk.api.models.response.v1.common.OrderStatus
import app.orders.util.isPickupXOrder
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupTime
import nz.co.ixletro.clickcollect.common.data.model.ext.isPickupXTime

/** Utility extension file holding all the needed logic to determine ORDER state and conditions **/

fun CdxOrder.getPickupStoreName(): String =
    this.location?.name ?: "Example Store"

fun CdxOrder.isConfirmed(): Boolean =
    fsStatusCode == FireStoreStatusCode.AWAITING;

fun CdxOrder.isPicking(): Boolean =
    fsStatusCode == FireStoreStatusCode.PACKING ||
            fsStatusCode == FireStoreStatusCode.PICKED ||
            fsStatusCode == FireStoreStatusCode.PICKING

fun CdxOrder.isReady(): Boolean =
    fsStatusCode == FireStoreStatusCode.PACKED

fun CdxOrder.isArrivingSoon(): Boolean =
    orderStatus == OrderStatus.ASSIGNED

/**
 * True for both ASSIGNED and UNASSIGNED, so it holds whenever isArrivingSoon or isOutForDelivery
 * holds.
 */
fun CdxOrder.isArriving(): Boolean =
    orderStatus == OrderStatus.ASSIGNED || orderStatus == OrderStatus.UNASSIGNED

fun CdxOrder.isOutForDelivery(): Boolean =
    orderStatus == OrderStatus.UNASSIGNED

fun CdxOrder.isDelivered(): Boolean =
    orderStatus == OrderStatus.COMPLETE

/** Pick-Up Orders status */

fun CdxOrder.isPickUpConfirmed(): Boolean =
        fsStatusCode == FireStoreStatusCode.AWAITING

/**
 * A PACKED order still counts as picking before pickup time unless its orderStatus is UNASSIGNED;
 * for example, PACKED, not yet pickup time and ASSIGNED gives true.
 */
fun CdxOrder.isPickUpPicking(): Boolean =
        fsStatusCode == FireStoreStatusCode.PACKING ||
                fsStatusCode == FireStoreStatusCode.PICKED ||
                fsStatusCode == FireStoreStatusCode.PICKING ||
                (fsStatusCode == FireStoreStatusCode.PACKED && !isPickupTime() && orderStatus != OrderStatus.UNASSIGNED)

/**
 * Uses the pickup-X rule when isPickupXOrder is true and the localz rule otherwise, so the two
 * order kinds never mix their ready conditions.
 */
fun CdxOrder.isPickUpReady(): Boolean =
    if (isPickupXOrder()) pickUpX_isReady() else localzIsPickUpReady()

fun CdxOrder.isPickUpAssigned(): Boolean =
        fsStatusCode == FireStoreStatusCode.PACKED &&
                orderStatus == OrderStatus.ASSIGNED

fun CdxOrder.isPickUpUnassigned(): Boolean =
        fsStatusCode == FireStoreStatusCode.PACKED &&
                orderStatus == OrderStatus.UNASSIGNED

fun CdxOrder.isPickUpCollected(): Boolean =
    if (isPickupXOrder()) pickUpX_isCollected() else localzIsPickUpCollected()

// Pick Up Locker specific
fun CdxOrder.isPickUpLockerPicking(): Boolean =
        fsStatusCode == FireStoreStatusCode.PACKING ||
                fsStatusCode == FireStoreStatusCode.PICKED ||
                fsStatusCode == FireStoreStatusCode.PICKING

fun CdxOrder.isPickUpLockerPacked(): Boolean =
        fsStatusCode == FireStoreStatusCode.PACKED

fun CdxOrder.isPickUpLockerReady(): Boolean {
        // Ready or unloaded, not yet handed over, and a kiosk pin is present
        val inReadyStatuses = listOf(OrderStatus.UNASSIGNED, OrderStatus.ASSIGNED, OrderStatus.HANDOVER, OrderStatus.COMPLETE)
        // A null pickUp, a null pin or an empty pin all give false, because the chain is compared
        // with true.
        val isFromLocker = pickUp?.lockerKioskPin?.isNotEmpty() == true
        val orderStatusReady = fsStatusCode == FireStoreStatusCode.READY || fsStatusCode == FireStoreStatusCode.UNLOADED
        // For example, UNLOADED with a non-empty pin and an orderStatus outside the list gives
        // true, while any listed orderStatus, even COMPLETE, gives false.
        return orderStatusReady && !(orderStatus in inReadyStatuses) && isFromLocker
    }

/** Localz Pick-Up Orders status */
fun CdxOrder.localzIsPickUpReady(): Boolean {
        val inCollectedStatuses = listOf(OrderStatus.ASSIGNED, OrderStatus.HANDOVER, OrderStatus.COMPLETE)
        // READY or PACKED is ready only while orderStatus is outside the list; for example, PACKED
        // with UNASSIGNED gives true and PACKED with ASSIGNED gives false.
        val orderStatusReady = fsStatusCode == FireStoreStatusCode.READY || fsStatusCode == FireStoreStatusCode.PACKED
        return orderStatusReady && !(orderStatus in inCollectedStatuses)
}

fun CdxOrder.localzIsPickUpCollected(): Boolean =
            orderStatus == OrderStatus.COMPLETE

/** PickupX status */
fun CdxOrder.pickUpX_isConfirmed(): Boolean =
            fsStatusCode == FireStoreStatusCode.AWAITING

fun CdxOrder.pickUpX_isOnYourWay(): Boolean =
            fsStatusCode == FireStoreStatusCode.ON_YOUR_WAY

fun CdxOrder.pickUpX_isArrived(): Boolean =
        fsStatusCode == FireStoreStatusCode.ARRIVED

/**
 * This is the complement of pickUpX_isReadyToCollect: the same READY or PACKED codes count here
 * only while isPickupXTime is false.
 */
fun CdxOrder.pickUpX_isReady(): Boolean =
        (fsStatusCode == FireStoreStatusCode.READY || fsStatusCode == FireStoreStatusCode.PACKED)
                && !isPickupXTime()

fun CdxOrder.pickUpX_isCollected(): Boolean =
        (fsStatusCode == FireStoreStatusCode.COMPLETED)

fun CdxOrder.pickUpX_isPicking(): Boolean =
        fsStatusCode == FireStoreStatusCode.PICKING ||
                fsStatusCode == FireStoreStatusCode.PICKED ||
                fsStatusCode == FireStoreStatusCode.PACKING

fun CdxOrder.pickUpX_isReadyToCollect(): Boolean =
        (fsStatusCode == FireStoreStatusCode.READY || fsStatusCode == FireStoreStatusCode.PACKED)
                && isPickupXTime()

fun CdxOrder.d2bIsSelfPickup(): Boolean {
        // A null pickUp or a null flag gives false.
        return pickUp?.customerSelectedSelfPickupOnArrival == true
    }

fun CdxOrder.d2bAvailableBays(): Int {
        // Gives 0 when pickUp or numberOfBays is null.
        return pickUp?.numberOfBays?.toInt() ?: 0
    }

fun CdxOrder.d2bSelectedBay(): String? {
        return pickUp?.selectedBay?.toString()
    }

fun CdxOrder.areBaysAvailableForSelection(): Boolean {
        // True only when numberOfBays is present and converts to a non-zero Int; for example, null
        // gives false and 3 gives true.
        return pickUp?.numberOfBays != null && pickUp?.numberOfBays?.toInt() != 0
    }
