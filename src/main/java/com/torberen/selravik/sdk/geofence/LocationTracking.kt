/*
 * Contract for geofence tracking backends: read the saved geofence ids, read or request the last
 * fix, and restart or stop tracking, reporting through callbacks.
 */
package com.torberen.selravik.sdk.geofence

import com.torberen.selravik.sdk.Callback

/**
 * @suppress
 */
internal interface LocationTracking {

    val geofenceIdsScanned: Set<String>?

    fun getLastKnownLocation(): GeofenceImpl?

    fun requestLastKnownLocation(callback: Callback<GeofenceImpl>)

    fun reStartTracking(geofences: List<GeofenceImpl>, callback: Callback<Void>)

    fun stopTracking(callback: Callback<Void>)
}
