package nz.co.ixletro.clickcollect.common.data.model.orders

import nz.co.ixletro.android.pickup.R

/**
 * Locker location of a kiosk. [Unrecognized] keeps any other value and has no string resource.
 */
sealed class FireStoreKioskLocation(internal open val value: String, internal val stringRes: Int) {
    object Inside : FireStoreKioskLocation("inside", R.string.tmo_order_details_locker_location_inside)
    object Outside : FireStoreKioskLocation("outside", R.string.tmo_order_details_locker_location_outside)
    object UndercoverCarpark :
        FireStoreKioskLocation("undercoverCarpark", R.string.tmo_order_details_locker_location_undercover_carpark)
    /**
     * Passes 0 as the string resource, which is never a valid resource id, so callers must not
     * resolve it; being a data class, equal values compare equal.
     */
    data class Unrecognized constructor(override val value: String) : FireStoreKioskLocation(value, 0)
}
