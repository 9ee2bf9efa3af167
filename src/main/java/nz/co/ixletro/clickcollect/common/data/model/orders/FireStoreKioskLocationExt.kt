package nz.co.ixletro.clickcollect.common.data.model.orders

import android.content.Context

/**
 * The kiosk location this stored value names; any other value is kept as Unrecognized.
 */
fun String.toFireStoreKioskLocation(): FireStoreKioskLocation =
    listOf(FireStoreKioskLocation.Inside, FireStoreKioskLocation.Outside, FireStoreKioskLocation.UndercoverCarpark)
        .firstOrNull { it.value == this } ?: FireStoreKioskLocation.Unrecognized(this)

/**
 * The location to show: its string resource, or the raw value for an unrecognized one.
 */
fun FireStoreKioskLocation.getLocation(context: Context): String =
    if (stringRes != 0) context.getString(stringRes) else value
