/*
 * Contract for backends that request a single location update by scan mode, or passive updates.
 */
package com.torberen.selravik.sdk.geofence

import com.torberen.selravik.sdk.Selravik

/**
 * @suppress
 */
internal interface LocationUpdateProvider {
    fun requestPassiveLocationUpdates()
    fun requestLocationUpdate(powerScanMode: Selravik.ScanMode, checkGeofencesManually: Boolean)
}
