/*
 * Receives geofence transition broadcasts and processes them on a background job, not the main
 * thread. onReceive logs when logging is on, calls goAsync, and hands the intent to JobManager.
 * The job then runs GeofenceTransitionsHandler and finishes the pending result.
 */
package com.torberen.selravik.sdk.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.SelravikStorage
import com.torberen.selravik.sdk.jobs.JobManager

/**
 * Handles geofence transition broadcasts off the main thread, keeping the broadcast
 * alive until the transition has been processed.
 */
internal class GeofenceTransitionsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val level = LogzLevel.DEBUG
        if (Logz.isLoggingEnabled) {
            Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onReceive")
        }
        // goAsync must be called here, inside onReceive; without it the broadcast counts as
        // finished when onReceive returns, before the job has run.
        val pendingResult = goAsync()
        JobManager.execute {
            // Read when the job runs, not when the broadcast arrives, so a notification is
            // requested only if foreground app mode is off at that point.
            val showNotification = !SelravikStorage.isForegroundAppMode
            GeofenceTransitionsHandler().handleGeofenceTransition(intent, showNotification)
            // Ends the broadcast held open by goAsync, and only after the handler returns.
            pendingResult.finish()
        }
    }

    companion object {
        /**
         * Intent action string for geofence transition broadcasts.
         */
        const val ACTION = "com.torberen.selravik.sdk.geofence.GeofenceTransitionsBroadcastReceiver.GEOFENCE_TRANSITION"
    }
}
