/*
 * Completes SDK initialization on a JobManager job once the geofence callback fires. The device is
 * registered or updated first. Any failed request passes its cause to onInitializeError and ends
 * the job, so success is reported only after every step has passed in order.
 */
package com.torberen.selravik.sdk

import android.content.Context
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.util.localzSDKVersionName
import com.torberen.selravik.sdk.api.response.v1.SiteSpotsResponse
import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.jobs.JobManager
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter

internal class DoInitializeCallback(
    val registerDevice: Boolean,
    val initializationListenerAdapter: InitializationListenerAdapter,
    val clearAll: Boolean,
    val context: Context,
    val isScanning: Boolean,
    val startScanning: Boolean
) : ResultCallback<GeofenceImpl>() {

    override fun onResult(result: GeofenceImpl?) {
        JobManager.execute {
            // The GeofenceImpl result is not read here; registerDevice picks a fresh registration,
            // otherwise the existing device is updated.
            val registerResult: ApiResult<*> = if (registerDevice) Selravik.registerDevice()
            else Selravik.updateDevice()
            if (!registerResult.isSuccess) {
                Selravik.onInitializeError(initializationListenerAdapter, registerResult.cause)
                return@execute
            }
            // With clearAll the cache is emptied first, so project details and nearest site are
            // fetched anew. Each of these two requests can end the job.
            if (clearAll) {
                Selravik.clearCachedData()
                val projectResult: ApiResult<Void> = Selravik.getProjectDetails()
                if (!projectResult.isSuccess) {
                    Selravik.onInitializeError(initializationListenerAdapter, projectResult.cause)
                    return@execute
                }
                val nearestSiteResult: ApiResult<SiteSpotsResponse> = Selravik.requestNearestSiteSelravik()
                if (!nearestSiteResult.isSuccess) {
                    Selravik.onInitializeError(
                        initializationListenerAdapter, nearestSiteResult.cause
                    )
                    return@execute
                }
            } else {
                Selravik.checkAndUpdateProjectData(context, false, true)
            }
            // Stored only after all requests succeeded, so an early return keeps the previous
            // version.
            SelravikStorage.setLastKnownSdkVersion(localzSDKVersionName())
            Selravik.onInitializeSuccess(initializationListenerAdapter)
            // Scanning starts if it was already running or was requested; e.g. isScanning=true
            // with startScanning=false still scans.
            if (isScanning || startScanning) {
                Selravik.startScanningForSelravik()
            }
        }
    }
}
