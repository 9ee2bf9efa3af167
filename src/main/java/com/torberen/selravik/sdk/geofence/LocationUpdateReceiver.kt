/*
 * Builds broadcast PendingIntents that are handed to a location source and, when those broadcasts
 * arrive, forwards the newest location to LastLocationUpdatedWorker. Each PendingIntent carries
 * the scan mode, a flag for manual geofence checks and a provider tag: 1 for Play Services results
 * or 2 for LocationManager results. onReceive drops the broadcast when the intent is null or
 * Selravik is not scanning, then uses the tag to pick the matching parser. Both parsers read the
 * manual-check flag, defaulting to false, and schedule the worker with the location and that flag.
 */
package com.torberen.selravik.sdk.geofence

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Parcelable
import com.google.android.gms.location.LocationResult
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.pendingIntentMutableFlags
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.jobs.LastLocationUpdatedWorker

class LocationUpdateReceiver : BroadcastReceiver() {

    companion object {
        private const val POWER_SCAN_MODE_EXTRA = "POWER_SCAN_MODE_EXTRA"
        private const val CHECK_GEOFENCES_MANUALLY_EXTRA = "CHECK_GEOFENCES_MANUALLY_EXTRA"

        private const val LOCATION_PROVIDER_TYPE_EXTRA = "LOCATION_PROVIDER_TYPE_EXTRA"
        /**
         * The provider tag picks the extraction path in onReceive; the values must differ from
         * each other and from 0, which is what a missing tag reads as.
         */
        private const val LOCATION_PROVIDER_PLAY_SERVICES = 1
        private const val LOCATION_PROVIDER_LOCATION_MANAGER = 2

        /**
         * Tags the intent so onReceive reads the location from the LocationManager extra.
         */
        @JvmStatic
        fun getLocationManagerLocationUpdatePendingIntent(
            powerScanMode: Selravik.ScanMode,
            checkGeofencesManually: Boolean
        ): PendingIntent =
            getLocationUpdatePendingIntent(
                powerScanMode,
                checkGeofencesManually,
                LOCATION_PROVIDER_LOCATION_MANAGER
            )

        /**
         * Tags the intent so onReceive parses a Play Services LocationResult.
         */
        @JvmStatic
        fun getPlayServicesLocationUpdatePendingIntent(
            powerScanMode: Selravik.ScanMode,
            checkGeofencesManually: Boolean
        ): PendingIntent =
            getLocationUpdatePendingIntent(
                powerScanMode,
                checkGeofencesManually,
                LOCATION_PROVIDER_PLAY_SERVICES
            )

        private fun getLocationUpdatePendingIntent(
            powerScanMode: Selravik.ScanMode,
            checkGeofencesManually: Boolean,
            locationProviderType: Int
        ): PendingIntent {
            val context = ContextProvider.applicationContext
            // Setting the package limits delivery of this broadcast to components of this app.
            val intent = Intent("com.torberen.selravik.sdk.geofence.LocationUpdateReceiver.LOCATION_UPDATE").apply {
                putExtra(CHECK_GEOFENCES_MANUALLY_EXTRA, checkGeofencesManually)
                putExtra(POWER_SCAN_MODE_EXTRA, powerScanMode.mode)
                putExtra(LOCATION_PROVIDER_TYPE_EXTRA, locationProviderType)
                `package` = context.packageName
            }

            // getBroadcast matches PendingIntents by action, package and request code but not by
            // extras, so both public builders resolve to the same PendingIntent identity with
            // request code 0; the flags decide whether an existing one's extras are replaced.
            return PendingIntent.getBroadcast(
                context,
                0,
                intent,
                pendingIntentMutableFlags
            )
        }
    }

    // Debug log tagged with this receiver's class name, only when logging is enabled
    private fun logDebug(message: String) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        logDebug("onReceive")

        if (intent == null) {
            logDebug("intent null")
            return
        }

        // Updates that arrive after scanning has stopped are discarded rather than scheduled.
        if (!Selravik.isScanningForSelravik(context)) {
            logDebug("not scanning for spots")
            return
        }

        // A missing or unknown tag reads as 0 and matches neither branch, so the update is
        // silently ignored; the helpers' Boolean results are not used here.
        when (intent.getIntExtra(LOCATION_PROVIDER_TYPE_EXTRA, 0)) {
            LOCATION_PROVIDER_PLAY_SERVICES -> {
                onReceivePlayService(intent)
            }
            LOCATION_PROVIDER_LOCATION_MANAGER -> {
                onReceiveLocationManager(intent)
            }
        }
    }

    private fun onReceiveLocationManager(intent: Intent): Boolean {
        logDebug("onReceiveLocationManager")
        // The safe cast turns a missing extra or a parcelable that is not a Location into null,
        // which ends the method with false.
        val lastLocation: Location = intent.getParcelableExtra<Parcelable>(LocationManager.KEY_LOCATION_CHANGED) as? Location
            ?: run {
                logDebug("no location available")
                // nothing else to do
                return false
            }

        val checkGeofencesManually = intent.getBooleanExtra(CHECK_GEOFENCES_MANUALLY_EXTRA, false)

        LastLocationUpdatedWorker.schedule(lastLocation, checkGeofencesManually)
        return true
    }

    private fun onReceivePlayService(intent: Intent): Boolean {
        logDebug("onReceivePlayService")
        // hasResult guards extractResult, so a broadcast without a LocationResult returns false
        // before anything is scheduled.
        if (!LocationResult.hasResult(intent)) {
            logDebug("no location available")
            // nothing else to do
            return false
        }

        // Only the most recent location of the batch is forwarded; earlier locations in the result
        // are dropped.
        val lastLocation = LocationResult.extractResult(intent)!!.lastLocation!!
        val checkGeofencesManually = intent.getBooleanExtra(CHECK_GEOFENCES_MANUALLY_EXTRA, false)

        LastLocationUpdatedWorker.schedule(lastLocation, checkGeofencesManually)

        return true
    }

}
