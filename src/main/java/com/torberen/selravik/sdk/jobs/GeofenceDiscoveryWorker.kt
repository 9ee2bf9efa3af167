/*
 * Turns geofence enter and exit events into a unit of work that either runs at once on an IO
 * coroutine when the app is in foreground mode, or is queued as a one-time WorkManager request
 * with no initial delay. Both paths pack the event into the same Data payload and end in
 * executeWork. That routine acts only while Selravik scanning is on and passes the geofence ids to
 * SpotGeofenceEventReceiver as ENTER or EXIT. On exit it also re-initialises
 * SelravikLocationManager, then either restarts tracking or optionally requests a location update
 * and refreshes the monitored area. doWork is the WorkManager entry point and delegates to that
 * shared routine.
 */
package com.torberen.selravik.sdk.jobs

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.EmptyCallback
import com.torberen.selravik.sdk.SpotEventReceiver
import com.torberen.selravik.sdk.SpotGeofenceEventReceiver
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikLocationManager
import com.torberen.selravik.sdk.SelravikStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * WorkManager builds instances from the class reference given to OneTimeWorkRequest.Builder, while
 * the foreground coroutine path calls the companion routine without creating a worker.
 */
class GeofenceDiscoveryWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {

        private const val ON_GEOFENCE_ENTER_ACTION: String = "ON_GEOFENCE_ENTER_ACTION"
        private const val ON_GEOFENCE_EXIT_ACTION: String = "ON_GEOFENCE_EXIT_ACTION"
        /**
         * Ids travel as a String array because Data stores primitives, Strings and their arrays
         * but not lists, and putAll rejects unsupported value types.
         */
        private const val EXTRA_GEOFENCE_ID_ARRAY: String = "EXTRA_GEOFENCE_ID_ARRAY"
        private const val EXTRA_ACTION: String = "EXTRA_ACTION"
        /**
         * These three flags are written only by executeGeofenceExit, so an enter payload lacks
         * them and executeWork falls back to false when reading them.
         */
        private const val EXTRA_RESTART_TRACKING: String = "EXTRA_RESTART_TRACKING"
        private const val EXTRA_REQUEST_LOCATION_UPDATE: String = "EXTRA_REQUEST_LOCATION_UPDATE"
        private const val EXTRA_RETRIEVE_GEOFENCES: String = "EXTRA_RETRIEVE_GEOFENCES"

        @JvmStatic
        fun executeGeofenceEnter(geofenceIdsToEnter: MutableList<String>) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "executeGeofenceEnter")
            }

            val params = hashMapOf<String, Any>()
            params[EXTRA_ACTION] = ON_GEOFENCE_ENTER_ACTION
            params[EXTRA_GEOFENCE_ID_ARRAY] = geofenceIdsToEnter.toTypedArray()
            params.let { paramz ->
                val inputData = Data.Builder().putAll(paramz).build()
                // In foreground mode the work runs directly in a coroutine, otherwise it is handed to WorkManager
                if (SelravikStorage.isForegroundAppMode) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [GeofenceDiscoveryWorker] with 0 delay in foreground in IO Coroutine")
                    }
                    // A fresh scope is created per call and nothing keeps the Job, so the Result
                    // returned by executeWork is discarded and no one waits for completion.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(0L)
                        executeWork(inputData, ContextProvider.applicationContext)
                    }
                } else {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [GeofenceDiscoveryWorker] with 0 delay in background on WorkManager")
                    }
                    val workRequestBuilder = OneTimeWorkRequest.Builder(GeofenceDiscoveryWorker::class.java)
                        .setInputData(inputData)
                        .setInitialDelay(0L, TimeUnit.MILLISECONDS)
                    val workRequest = workRequestBuilder.build()
                    WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
                }
            }
        }

        @JvmStatic
        fun executeGeofenceExit(geofenceIdsToExit: MutableList<String>,
                                restartTracking: Boolean,
                                requestLocationUpdate: Boolean,
                                retrieveGeofences: Boolean) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "executeGeofenceExit")
            }

            val params = hashMapOf<String, Any>()
            params[EXTRA_ACTION] = ON_GEOFENCE_EXIT_ACTION
            params[EXTRA_GEOFENCE_ID_ARRAY] = geofenceIdsToExit.toTypedArray()
            params[EXTRA_RESTART_TRACKING] = restartTracking
            params[EXTRA_REQUEST_LOCATION_UPDATE] = requestLocationUpdate
            params[EXTRA_RETRIEVE_GEOFENCES] = retrieveGeofences
            params.let { paramz ->
                val inputData = Data.Builder().putAll(paramz).build()
                // In foreground mode the work runs directly in a coroutine, otherwise it is handed to WorkManager
                if (SelravikStorage.isForegroundAppMode) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [GeofenceDiscoveryWorker] with 0 delay in foreground in IO Coroutine")
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(0L)
                        executeWork(inputData, ContextProvider.applicationContext)
                    }
                } else {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.DEBUG, JobManager.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Executing job [GeofenceDiscoveryWorker] with 0 delay in background on WorkManager")
                    }
                    // The worker later rebuilds the same Data in doWork, so both paths feed
                    // executeWork identical keys and values.
                    val workRequestBuilder = OneTimeWorkRequest.Builder(GeofenceDiscoveryWorker::class.java)
                        .setInputData(inputData)
                        .setInitialDelay(0L, TimeUnit.MILLISECONDS)
                    val workRequest = workRequestBuilder.build()
                    WorkManager.getInstance(ContextProvider.applicationContext).enqueue(workRequest)
                }
            }
        }

        /**
         * Every path that reaches the end returns success, including when scanning is off or the
         * action or id array is missing, so WorkManager does not retry such requests.
         */
        internal fun executeWork(inputData: Data, applicationContext: Context): ListenableWorker.Result {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "doWork")
            }
            // When scanning is off, the event is dropped rather than deferred; nothing is stored
            // for a later run.
            if (Selravik.isScanningForSelravik(applicationContext)) {
                val action = inputData.getString(EXTRA_ACTION)
                val geofences = inputData.getStringArray(EXTRA_GEOFENCE_ID_ARRAY)
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "action=$action")
                }
                // A payload whose id array reads back as null matches neither branch and is
                // ignored after the action is logged.
                if (ON_GEOFENCE_ENTER_ACTION == action && geofences != null) {
                    SpotGeofenceEventReceiver(applicationContext).onGeofenceEvent(geofences.asList(), SpotEventReceiver.EventType.ENTER)
                } else if (ON_GEOFENCE_EXIT_ACTION == action && geofences != null) {
                    SpotGeofenceEventReceiver(applicationContext).onGeofenceEvent(geofences.asList(), SpotEventReceiver.EventType.EXIT)
                    // init runs before any tracking call on the exit path, whereas the enter path
                    // makes no location manager calls at all.
                    SelravikLocationManager.init()
                    if (inputData.getBoolean(EXTRA_RESTART_TRACKING, false)) {
                        SelravikLocationManager.startTracking()
                    } else {
                        // Both flags may be true at once, in which case the location update is
                        // requested before the monitored area is refreshed.
                        if (inputData.getBoolean(EXTRA_REQUEST_LOCATION_UPDATE, false)) {
                            SelravikLocationManager.requestLocationUpdate(Selravik.ScanMode.EAGER,false, EmptyCallback())
                        }
                        if (inputData.getBoolean(EXTRA_RETRIEVE_GEOFENCES, false)) {
                            SelravikLocationManager.refreshMonitoredArea()
                        }
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "not scanning for selravik")
                }
            }
            return ListenableWorker.Result.success()
        }
    }

    override fun doWork(): ListenableWorker.Result {
        // Uses the worker's own inputData and applicationContext, while the coroutine path passes
        // ContextProvider.applicationContext instead.
        return Companion.executeWork(inputData, applicationContext)
    }
}
