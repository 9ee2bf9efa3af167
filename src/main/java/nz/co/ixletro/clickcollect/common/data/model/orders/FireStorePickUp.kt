package nz.co.ixletro.clickcollect.common.data.model.orders

/**
 * The pickup part of an order document. Whole numbers come from the store as Long.
 */
data class FireStorePickUp(
    val customerSelectedSelfPickupOnArrival: Boolean = false,
    val lockerKioskId: String? = null,
    val lockerKioskLocation: FireStoreKioskLocation? = null,
    val lockerKioskPin: String? = null,
    val pickupType: FireStorePickUpType? = null,
    val numberOfBays: Long? = null,
    val pickupOrderKey: String? = null,
    val selectedBay: Long? = null,
    val source: String? = null,
)
