package nz.co.ixletro.clickcollect.common.data.model.orders

import java.util.Locale

/**
 * An order's status as the order document in the cloud store gives it.
 */
enum class FireStoreStatusCode {
    UN_INIT,
    PENDING_VALIDATION,
    PENDING_APPROVAL,
    AWAITING,
    AWAITING_VERIFICATION,
    VERIFIED,
    PICKING,
    PICKED,
    PACKING,
    PACKED,
    READY,
    ON_YOUR_WAY,
    ARRIVED,
    UNLOADED,
    DELIVERED,
    PICKED_UP,
    COMPLETE,
    COMPLETED,
}

/**
 * Reads a stored status, in any letter case and with or without underscores ("onYourWay",
 * "ON_YOUR_WAY"); null when it names no known status.
 */
fun String.toFireStoreDeliveryStatus(): FireStoreStatusCode? {
    val key = replace("_", "").lowercase(Locale.ROOT)
    return FireStoreStatusCode.values().firstOrNull { it.name.replace("_", "").lowercase(Locale.ROOT) == key }
}
