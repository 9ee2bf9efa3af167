/*
 * After a geofence request, a JobManager job either refreshes the monitored area or restarts
 * tracking. Both paths then start location updates with the given interval and power mode.
 */
package com.torberen.selravik.sdk

import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.jobs.JobManager

internal class TrackGeofencesCallback(
    private val geoRefreshInterval: Long,
    private val geoRefreshPowerMode: Selravik.ScanMode
) : Callback<GeofenceImpl> {

    override fun onSuccess(result: GeofenceImpl?) {
        JobManager.execute {
            // Refresh runs for a non-null geofence unless a refresh was already requested and the
            // device is inside the area. For example, requested and inside falls back to
            // startTracking.
            if (result != null && (!SelravikStorage.isGeoRefreshRequested || !SelravikLocationManager.isInsideMonitoredArea(
                    result
                ))
            ) {
                Selravik.getSelravikLocationManager().refreshMonitoredArea()
            } else {
                Selravik.getSelravikLocationManager().startTracking()
            }
            Selravik.getSelravikLocationManager()
                .startLocationUpdates(geoRefreshInterval, geoRefreshPowerMode)
        }
    }

    /**
     * On failure no geofence is available, so tracking simply restarts.
     */
    override fun onError(error: Error?) {
        JobManager.execute {
            Selravik.getSelravikLocationManager().startTracking()
            Selravik.getSelravikLocationManager()
                .startLocationUpdates(geoRefreshInterval, geoRefreshPowerMode)
        }
    }
}
