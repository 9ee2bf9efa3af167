/*
 * Runs geofence transition intents through GeofenceTransitionsHandler on the IntentService worker
 * thread, one intent at a time.
 */
package com.torberen.selravik.sdk.geofence

import android.app.IntentService
import android.content.Intent
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye

/**
 * Service that hands incoming geofence transition intents to [GeofenceTransitionsHandler].
 */
internal class GeofenceTransitionsIntentService : IntentService("GeofenceTransitionsIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        val level = LogzLevel.DEBUG
        if (Logz.isLoggingEnabled) {
            Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onHandleIntent")
        }
        // Passes false for showNotification whatever the app mode, unlike the broadcast receiver
        // path.
        GeofenceTransitionsHandler().handleGeofenceTransition(intent, false)
    }
}
