/*
 * Describes one location with its pickup points and today's working hours; @JvmField exposes plain
 * public fields to Java callers, and absent values stay null.
 */
package com.torberen.sdk.core.api.response

import androidx.annotation.Keep

@Keep
class Location {
    @JvmField var locationTimezoneName: String? = null
    @JvmField var locationId: String? = null
    @JvmField var locationName: String? = null
    @JvmField var defaultPickup: String? = null
    @JvmField var branchId: String? = null
    @JvmField var pickupLocations: List<PickupLocation>? = null
    @JvmField var locationTodayWorkingHours: LocationTodayWorkingHours? = null
}
