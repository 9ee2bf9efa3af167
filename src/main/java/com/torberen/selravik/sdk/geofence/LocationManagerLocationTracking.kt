/*
 * Tracks geofences and the device location through the platform LocationManager. Each geofence
 * with an id gets a proximity alert whose PendingIntent comes from GeofenceTransitionsHandler. The
 * registered ids are saved as a JSON string set in SharedPreferences, so the alerts can be removed
 * even when the in-memory pendingIntents list is empty, for example in a new instance.
 * reStartTracking always runs doStopTracking before startTracking, so the new set replaces the old
 * one. Location reads take each provider's last known fix, cache it in lastKnownLocation and
 * report changed fixes to SelravikLocationManager on JobManager; requestLocationUpdate instead
 * asks for one fix delivered through LocationUpdateReceiver. Most paths that reach LocationManager
 * return early with an error log when isLocationAuthorized is false.
 */
package com.torberen.selravik.sdk.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.Callback
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.SelravikLocationManager
import com.torberen.selravik.sdk.jobs.JobManager
import java.lang.reflect.Type
import java.util.Collections

/**
 * @suppress
 */
internal class LocationManagerLocationTracking(context: Context = ContextProvider.applicationContext) :
        LocationTracking, LocationUpdateProvider {

    /**
     * Preferences file named after PlayServicesLocationTracking's class name; it holds the
     * GEOFENCE_IDS key that setGeofenceIds writes and geofenceIdsScanned reads.
     */
    private var sharedPreferences: SharedPreferences
    private val gson: Gson
    /**
     * Cached fix held as a GeofenceImpl, with the accuracy truncated into radius; it stays null
     * until a provider returns a fix while location is authorized.
     */
    private var lastKnownLocation: GeofenceImpl? = null
    /**
     * Alerts registered by this instance. doStopTracking and startTracking also lock this list
     * explicitly, so their remove-clear-persist and add-persist sequences do not interleave.
     */
    private val pendingIntents = Collections.synchronizedList(ArrayList<PendingIntent>())

    init {
        sharedPreferences = context.getSharedPreferences(PlayServicesLocationTracking::class.java.name, Context.MODE_PRIVATE)
        gson = GsonBuilder().create()
    }

    /**
     * Removes every known proximity alert, then clears both the list and the stored ids. When
     * location is unauthorized it returns before touching anything, so alerts and stored ids stay
     * in place.
     */
    private fun doStopTracking() {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "stopTracking")
        }
        val context = ContextProvider.applicationContext
        if (!SelravikLocationManager.isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Location is not authorized")
            }
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        synchronized(pendingIntents) {
            // getPendingIntents rebuilds the intents from the stored ids when the list is empty,
            // so alerts added by an earlier instance are still removed.
            for (pendingIntent in getPendingIntents()) {
                locationManager.removeProximityAlert(pendingIntent)
            }
            pendingIntents.clear()
            // Null stores a null string, which clears the GEOFENCE_IDS key.
            setGeofenceIds(null)
        }
    }

    /**
     * Returns a list copy of the stored ids, or null when nothing is stored or the JSON fails to
     * parse.
     */
    private fun getGeofenceIds(): List<String>? {
        val geofenceIds = geofenceIdsScanned
        return if (geofenceIds != null) ArrayList(geofenceIds) else null
    }

    private fun getGeofenceTransitionPendingIntent(geofenceId: String): PendingIntent {
        return GeofenceTransitionsHandler.getLocationManagerPendingIntent(geofenceId)
    }

    /**
     * Lazily fills the list with one GeofenceTransitionsHandler intent per stored id and returns
     * the live synchronized list, not a copy, so callers that iterate it hold its lock as
     * doStopTracking does.
     */
    private fun getPendingIntents(): List<PendingIntent> {
        if (pendingIntents.isEmpty()) {
            val geofenceIds = getGeofenceIds()
            if (geofenceIds != null && !geofenceIds.isEmpty()) {
                for (id in geofenceIds) {
                    pendingIntents.add(getGeofenceTransitionPendingIntent(id))
                }
            }
        }
        return pendingIntents
    }

    /**
     * Notifies the listener of an updated location.
     *
     * @param location New location
     */
    private fun onLastKnownLocationChanged(location: Location?, checkManually: Boolean) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "onLastKnownLocationChanged")
        }
        if (location != null) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Triggered latitude=" + location.latitude)
            }
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Triggered longitude=" + location.longitude)
            }
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Triggered accuracy=" + location.accuracy)
            }

            // Set lastKnownLocation
            var lastKnownLocation: GeofenceImpl? = lastKnownLocation
            if (lastKnownLocation == null) lastKnownLocation = GeofenceImpl()

            // The fix is skipped only on exactly equal coordinates and accuracy no smaller than
            // the cached radius. At the same point with a cached radius of 20, accuracy 25.3 is
            // skipped and accuracy 10 updates.
            if (lastKnownLocation.latitude == location.latitude && lastKnownLocation.longitude == location.longitude && location.accuracy >= lastKnownLocation.radius) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Location hasn't changed, skipping")
                }
            } else {
                lastKnownLocation.latitude = location.latitude
                lastKnownLocation.longitude = location.longitude
                // toInt truncates, so an accuracy of 12.9 becomes radius 12.
                lastKnownLocation.radius = location.accuracy.toInt()

                // Reported asynchronously, with longitude passed before latitude in that method's
                // parameter order.
                JobManager.execute {
                    SelravikLocationManager.updateLastKnownLocation(location.longitude, location.latitude, location.accuracy, checkManually)
                }

                // On the first fix this stores the new instance; later calls mutate the already
                // cached object.
                this.lastKnownLocation = lastKnownLocation
            }
        }
    }

    /**
     * Parses the stored JSON on every access. It returns null for a missing value or malformed
     * JSON, which is logged rather than thrown.
     */
    override val geofenceIdsScanned: Set<String>?
        get() {
            var geofenceIds: MutableSet<String>? = null
            val json = sharedPreferences.getString(GEOFENCE_IDS, null)
            if (json != null) {
                try {
                    geofenceIds = gson.fromJson<MutableSet<String>>(json, STRING_SET_TYPE)
                } catch (e: JsonSyntaxException) {
                    if (Logz.isLoggingEnabled) {
                        Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                    }
                }

            }
            return geofenceIds
        }

    /**
     * Fills the cache from the providers only on the first call. The result can still be null if
     * location is unauthorized or no provider has a fix.
     */
    override fun getLastKnownLocation(): GeofenceImpl? {
        if (lastKnownLocation == null) {
            updateLastKnownLocation()
        }

        return lastKnownLocation
    }

    /**
     * Stop and start fence tracking
     */
    override fun reStartTracking(geofences: List<GeofenceImpl>, callback: Callback<Void>) {
        // Stopping first removes alerts for geofences dropped from the new list, and the stored id
        // set is replaced rather than merged.
        doStopTracking()
        startTracking(geofences)

        // Success is reported even when either step returned early for lack of authorization.
        callback.onSuccess(null)
    }

    /**
     * Updates the last known location and passes it to the callback
     *
     * @param callback Must be non-null
     */
    override fun requestLastKnownLocation(callback: Callback<GeofenceImpl>) {
        // Unlike getLastKnownLocation, this always re-reads the providers; the callback can
        // receive null.
        updateLastKnownLocation()
        callback.onSuccess(lastKnownLocation)
    }

    override fun requestLocationUpdate(powerScanMode: Selravik.ScanMode, checkGeofencesManually: Boolean) {
        val context = ContextProvider.applicationContext
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "requestLocationUpdate")
        }
        if (!SelravikLocationManager.isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Location is not authorized")
            }
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val criteria = Criteria()
        var powerRequirement: Int
        var accuracy: Int
        // NORMAL, SMART and any other mode use medium power with fine accuracy. PASSIVE uses low
        // power with coarse accuracy, and EAGER uses high power with fine accuracy.
        when (powerScanMode) {
            Selravik.ScanMode.NORMAL -> {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "requestLocationUpdate: NORMAL")
                }
                powerRequirement = Criteria.POWER_MEDIUM
                accuracy = Criteria.ACCURACY_FINE
            }
            Selravik.ScanMode.PASSIVE -> {
                powerRequirement = Criteria.POWER_LOW
                accuracy = Criteria.ACCURACY_COARSE
            }
            Selravik.ScanMode.SMART -> {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "requestLocationUpdate: SMART")
                }
                powerRequirement = Criteria.POWER_MEDIUM
                accuracy = Criteria.ACCURACY_FINE
            }
            Selravik.ScanMode.EAGER -> {
                // Best accuracy to get a lock
                powerRequirement = Criteria.POWER_HIGH
                accuracy = Criteria.ACCURACY_FINE
            }
            else -> {
                powerRequirement = Criteria.POWER_MEDIUM
                accuracy = Criteria.ACCURACY_FINE
            }
        }
        criteria.accuracy = accuracy
        criteria.powerRequirement = powerRequirement

        val pendingIntent = LocationUpdateReceiver.getLocationManagerLocationUpdatePendingIntent(powerScanMode, checkGeofencesManually)

        // One fix only; the platform picks a provider matching the criteria and delivers the fix
        // to the intent carrying the mode and flag.
        locationManager.requestSingleUpdate(criteria, pendingIntent)
    }

    override fun requestPassiveLocationUpdates() {
        // No-op for LocationManager-based tracking
    }

    private fun startTracking(geofences: List<GeofenceImpl>) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "startTracking")
        }
        val context = ContextProvider.applicationContext
        if (!SelravikLocationManager.isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Location is not authorized")
            }
            return
        }
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        synchronized(pendingIntents) {
            val geofenceIds = ArrayList<String>()
            // Geofences without an id are skipped, so they get no alert and are not stored.
            for (geofence in geofences.filter { g -> g.id != null }) {
                val id = geofence.id ?: throw AssertionError("Filter failed to remove null values")
                val accuracy = geofence.radius
                val latitude = geofence.latitude
                val longitude = geofence.longitude
                val pendingIntent = getGeofenceTransitionPendingIntent(id)
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Adding Proximity Alert id=$id, latitude=$latitude, longitude=$longitude, radius=$accuracy")
                }
                // An expiration of -1 keeps the alert until it is removed; the radius is passed in
                // metres as a float.
                locationManager.addProximityAlert(latitude, longitude, accuracy.toFloat(), -1, pendingIntent)
                pendingIntents.add(pendingIntent)
                geofenceIds.add(id)
            }
            // Stores exactly this call's ids; an empty list stores null.
            setGeofenceIds(geofenceIds)
        }
    }

    override fun stopTracking(callback: Callback<Void>) {
        val context = ContextProvider.applicationContext
        doStopTracking()
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Runs even when doStopTracking returned early for lack of authorization, cancelling
        // updates sent to the intent built for NORMAL and false.
        locationManager.removeUpdates(LocationUpdateReceiver.getLocationManagerLocationUpdatePendingIntent(Selravik.ScanMode.NORMAL, false))
        callback.onSuccess(null)
    }

    /**
     * Serializes the ids as a JSON string set. Null or empty input writes null, and putString with
     * null removes the key.
     */
    private fun setGeofenceIds(ids: List<String>?) {
        var json: String? = null
        if (ids != null && !ids.isEmpty()) {
            try {
                // The HashSet drops duplicate ids and matches STRING_SET_TYPE.
                val set = HashSet(ids)
                json = gson.toJson(set, STRING_SET_TYPE)
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) {
                    Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                }
            }

        }
        sharedPreferences.edit().putString(GEOFENCE_IDS, json).apply()
    }

    /**
     * Update the last known location with the latest location and validate if it has changed
     */
    private fun updateLastKnownLocation() {

        val context = ContextProvider.applicationContext

        // Check for permission
        if (!SelravikLocationManager.isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "Location is not authorized")
            }
            return
        }

        try {
            val locationManager = context
                    .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // false lists every provider, enabled or not.
            val providers = locationManager.getProviders(false)
            if (providers != null) {
                for (provider in providers) {
                    val l = locationManager
                            .getLastKnownLocation(provider) ?: continue

                    // Fixes are fed in provider order, so the cache ends on the last one not
                    // skipped as unchanged. Any exception, such as a SecurityException, is logged
                    // and stops the loop.
                    onLastKnownLocationChanged(l, false)
                }
            }
        } catch (e: Exception) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }

    }

    companion object {

        const val EXTRA_GEOFENCE_ID = "EXTRA_GEOFENCE_ID"
        const val GEOFENCE_IDS = "GEOFENCE_IDS"
        /**
         * An anonymous TypeToken subclass keeps the full HashSet<String> type for Gson in both
         * toJson and fromJson.
         */
        val STRING_SET_TYPE: Type = object : TypeToken<HashSet<String>>() {

        }.type
    }
}
