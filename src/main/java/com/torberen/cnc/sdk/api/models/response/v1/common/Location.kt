/*
 * Mutable location record: identifiers, address text, coordinates, timezone, phone and
 * open/service flags. It also holds arrays of current working hours, working hours and pickups.
 * toString lists every field in declaration order.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

open class Location {
    @JvmField
    var name: String? = null
    @JvmField
    var branchId: String? = null
    @JvmField
    var locationId: String? = null
    @JvmField
    var siteId: String? = null
    @JvmField
    var address: String? = null
    @JvmField
    var latitude: Double? = null
    @JvmField
    var longitude: Double? = null
    /**
     * The three array fields are val and start as empty arrays, so Kotlin code cannot reassign
     * them. They are still mutable element by element.
     */
    @JvmField
    val currentWorkingHours = arrayOf<CurrentWorkingHours>()
    @JvmField
    val workingHours = arrayOf<WorkingHours>()
    @JvmField
    val pickups = arrayOf<Pickup>()
    @JvmField
    var timezone: String? = null
    @JvmField
    var serviceAvailable: Boolean? = null
    @JvmField
    var storeOpen: Boolean? = null
    @JvmField
    var phone: String? = null

    /**
     * contentToString prints the array elements, so an empty array shows as "[]" instead of an
     * identity hash. Null scalars print as "null".
     */
    override fun toString(): String {
        return "Location(name=" + name + ", " +
                "branchId=" + branchId + ", " +
                "locationId=" + locationId + ", " +
                "siteId=" + siteId + ", " +
                "address=" + address + ", " +
                "latitude=" + latitude + ", " +
                "longitude=" + longitude + ", " +
                "currentWorkingHours=" + currentWorkingHours?.contentToString() + ", " +
                "workingHours=" + workingHours?.contentToString() + ", " +
                "pickups=" + pickups?.contentToString() + ", " +
                "timezone=" + timezone + ", " +
                "serviceAvailable=" + serviceAvailable + ", " +
                "storeOpen=" + storeOpen + ", " +
                "phone=" + phone + ")"
    }
}
