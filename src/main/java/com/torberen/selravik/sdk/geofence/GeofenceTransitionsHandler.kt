package com.torberen.selravik.sdk.geofence

import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.pendingIntentMutableFlags
import com.torberen.selravik.sdk.SelravikLocationManager

/**
 * Reads a geofence transition from the intent that Play services (a GeofencingEvent) or
 * LocationManager (a proximity alert for one geofence id) sent, and passes it to
 * SelravikLocationManager. Outside foreground app mode (showNotification) the transition is handed
 * on to a worker.
 */
internal class GeofenceTransitionsHandler {

    fun handleGeofenceTransition(intent: Intent?, showNotification: Boolean) {
        if (intent == null) return
        val geofenceId = intent.getStringExtra(EXTRA_GEOFENCE_ID)
        if (geofenceId != null) {
            val entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
            val transition = if (entering) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
            SelravikLocationManager.onGeofenceTrigger(transition, arrayOf(geofenceId), null, showNotification)
            return
        }
        val event = GeofencingEvent.fromIntent(intent)
        if (event == null || event.hasError()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Geofencing event error: ${event?.errorCode}")
            }
            return
        }
        val ids = event.triggeringGeofences?.map { it.requestId }?.toTypedArray() ?: return
        SelravikLocationManager.onGeofenceTrigger(event.geofenceTransition, ids, event.triggeringLocation, showNotification)
    }

    companion object {
        private const val EXTRA_GEOFENCE_ID = "com.torberen.selravik.sdk.geofence.GEOFENCE_ID"

        /**
         * The one PendingIntent that Play services fills with the geofencing events.
         */
        val playServicesPendingIntent: PendingIntent
            get() = PendingIntent.getBroadcast(ContextProvider.applicationContext, 0, transitionIntent(), pendingIntentMutableFlags)

        /**
         * A PendingIntent per geofence id, for LocationManager's proximity alerts.
         */
        fun getLocationManagerPendingIntent(geofenceId: String): PendingIntent {
            val intent = transitionIntent().putExtra(EXTRA_GEOFENCE_ID, geofenceId)
            return PendingIntent.getBroadcast(
                ContextProvider.applicationContext, geofenceId.hashCode(), intent, pendingIntentMutableFlags
            )
        }

        private fun transitionIntent() = Intent(GeofenceTransitionsBroadcastReceiver.ACTION)
            .setPackage(ContextProvider.applicationContext.packageName)
    }
}
