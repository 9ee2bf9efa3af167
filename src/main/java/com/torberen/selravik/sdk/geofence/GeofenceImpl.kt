/*
 * Mutable geofence value; every field defaults, so it can be built empty and filled later.
 */
package com.torberen.selravik.sdk.geofence

data class GeofenceImpl(
    var id: String? = null,
    var name: String? = null,
    var radius: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
