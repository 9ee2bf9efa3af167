/*
 * Runs the second stage of SDK initialisation once a geofence result arrives, and does the work on
 * a JobManager job. It registers or updates the device, then either wipes cached data and
 * refetches project details and the nearest site, or refreshes project data in place. Any failed
 * step reports through onInitializeError and ends the chain early. Only a run where every step
 * succeeds stores the SDK version, reports success and may start scanning.
 */
package com.torberen.selravik.sdk

import android.content.Context
import com.torberen.sdk.core.util.localzSDKVersionName
import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.jobs.JobManager
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter

internal class DoInitializeResultCallback(
        private val registerDevice: Boolean,
        private val initializationListenerAdapter: InitializationListenerAdapter,
        private val clearAll: Boolean,
        private val context: Context,
        private val isScanning: Boolean,
        private val startScanning: Boolean
) : ResultCallback<GeofenceImpl>() {

    /**
     * The GeofenceImpl result is never read; its arrival only signals that the previous step
     * finished.
     */
    override fun onResult(result: GeofenceImpl?) {
        JobManager.execute {
            // A true registerDevice performs a fresh registration; otherwise the existing device
            // record is updated.
            val registrationResult = if (registerDevice) Selravik.registerDevice() else Selravik.updateDevice()
            if (!registrationResult.isSuccess) {
                Selravik.onInitializeError(
                        initializationListenerAdapter,
                        registrationResult.cause
                )
                return@execute
            }
            if (clearAll) {
                Selravik.clearCachedData()
                val fetchProfileResult = Selravik.projectDetails
                if (!fetchProfileResult.isSuccess) {
                    Selravik.onInitializeError(
                            initializationListenerAdapter,
                            fetchProfileResult.cause
                    )
                    return@execute
                }
                val requestNearestSiteResult = Selravik.requestNearestSiteSelravik()
                if (!requestNearestSiteResult.isSuccess) {
                    Selravik.onInitializeError(
                            initializationListenerAdapter,
                            requestNearestSiteResult.cause
                    )
                    return@execute
                }
            } else {
                // Without a wipe, project data is refreshed with force but without a geofence
                // refresh.
                Selravik.checkAndUpdateProjectData(context, withGeofenceRefresh = false, withForce = true)
            }

            // The version is saved only on the success path, so a failed initialisation keeps the
            // previously stored version.
            SelravikStorage.setLastKnownSdkVersion(localzSDKVersionName())
            Selravik.onInitializeSuccess(initializationListenerAdapter)
            // Scanning resumes if it was already running or the caller asked for it.
            if (isScanning || startScanning) {
                Selravik.startScanningForSelravik()
            }
        }
    }
}
