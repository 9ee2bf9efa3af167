/*
 * Resumes location tracking after a geofence refresh completes, running the work through
 * JobManager. Every outcome restarts location updates with the stored interval and power mode.
 */
package com.torberen.selravik.sdk

import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.jobs.JobManager

internal class TrackGeofencesRefreshCallback(
        private val geoRefreshInterval: Long,
        private val geoRefreshPowerMode: Selravik.ScanMode
) : Callback<GeofenceImpl> {

    /**
     * On error it falls back to plain tracking.
     */
    override fun onError(error: Error?) {
        JobManager.execute {
            Selravik.getSelravikLocationManager().startTracking()
            Selravik.getSelravikLocationManager().startLocationUpdates(geoRefreshInterval, geoRefreshPowerMode)
        }
    }

    override fun onSuccess(result: GeofenceImpl?) {
        JobManager.execute {
            // The monitored area is refreshed when a result exists and either no geo refresh was
            // requested or the device is outside that area; otherwise tracking simply starts.
            if (result != null &&
                (!SelravikStorage.isGeoRefreshRequested || !SelravikLocationManager.isInsideMonitoredArea(
                    result
                ))
            ) {
                Selravik.getSelravikLocationManager().refreshMonitoredArea()
            } else {
                Selravik.getSelravikLocationManager().startTracking()
            }
            Selravik.getSelravikLocationManager().startLocationUpdates(geoRefreshInterval, geoRefreshPowerMode)
        }
    }
}
