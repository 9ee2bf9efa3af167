/*
 * Wraps Play Services geofencing and fused location calls behind the LocationTracking and
 * LocationUpdateProvider interfaces. Asynchronous work is done by inner LocationAction subclasses:
 * each is added to locationActions and run at once, and onSuccess or onError runs cleanup, which
 * unregisters it, before the caller's callback fires. reStartTracking runs a StopScanningAction
 * first and starts a StartScanningAction only from that stop's success callback. The ids of added
 * geofences are saved as a JSON string set in private SharedPreferences, so a later stop can
 * remove them by id. Fixes from lastLocation tasks update the companion's shared
 * lastKnownLocation.
 */
package com.torberen.selravik.sdk.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.Build

import com.torberen.sdk.core.setValue

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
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
import com.torberen.selravik.sdk.EmptyCallback
import com.torberen.selravik.sdk.Error
import com.torberen.selravik.sdk.Selravik.ScanMode
import com.torberen.selravik.sdk.SelravikLocationManager
import com.torberen.selravik.sdk.jobs.JobManager

import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock

internal class PlayServicesLocationTracking :
    LocationTracking,
    LocationUpdateProvider {
    val context = ContextProvider.applicationContext
    private val gson: Gson = GsonBuilder().create()
    /**
     * Milliseconds, the unit setNotificationResponsiveness takes, so transition alerts may be
     * delayed by up to this long.
     */
    private val notificationResponsiveness = 15 * 1000 // 15 seconds
    /**
     * Holds each started action until its cleanup removes it; it is synchronized because cleanup
     * can run from task listeners while the synchronized public methods add entries.
     */
    private val locationActions: MutableSet<LocationAction<*>> = Collections.synchronizedSet(HashSet())

    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     */
    private var geofenceTransitionPendingIntent: PendingIntent? = null
        get() {
            // Caches the first non-null intent from the handler, so adding and removing geofences
            // use the same PendingIntent, and removal by intent matches what was added.
            if (field == null) {
                field = GeofenceTransitionsHandler.playServicesPendingIntent
            }
            return field
        }
    private var geofences: List<Geofence>? = null
    private val geofencingClient = LocationServices.getGeofencingClient(context)
    private val fusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
    /**
     * Private preferences file named after this class; it holds only the GEOFENCE_IDS entry
     * written by setGeofenceIds.
     */
    private var sharedPreferences: SharedPreferences = ContextProvider.applicationContext.getSharedPreferences(PlayServicesLocationTracking::class.java.name, Context.MODE_PRIVATE)

    /**
     * Registers the given geofences with Play Services and reports the add result to the callback;
     * reStartTracking starts it only after a stop has completed.
     */
    inner class StartScanningAction(geofencingClient: GeofencingClient, inputGeofences: List<GeofenceImpl>, callback: Callback<Void>) :
        LocationAction<Void>(null, callback) {
        // Held weakly, so a pending action does not keep the client alive; a cleared reference is
        // reported through onError.
        private val geofencingClientReference: WeakReference<GeofencingClient> =
            WeakReference(geofencingClient)
        private var monitoredGeofences: MutableList<Geofence>? = null
        // A mutable copy, so cleanup can clear it without changing the caller's list.
        private var inputGeofences: MutableList<GeofenceImpl>? = inputGeofences.toMutableList()

        override val tag: String = "StartScanningAction"

        @Synchronized
        override fun cleanup() {
            super.cleanup()
            // Clear the geofence lists
            inputGeofences?.let {
                it.clear()
                inputGeofences = null
            }

            monitoredGeofences?.let {
                it.clear()
                monitoredGeofences = null
            }
        }

        @Synchronized
        override fun run() {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.DEBUG,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "run"
            )
            // Without authorization nothing is registered and the caller gets an error instead.
            if (SelravikLocationManager.isLocationAuthorized()) {
                val geofencingClient: GeofencingClient? = geofencingClientReference.get()
                if (geofencingClient != null) {
                    isInProgress = true
                    // Runs later, when Play Services finishes the add; either branch ends in
                    // onSuccess or onError, which clean up this action before calling the caller's
                    // callback.
                    val geofenceListener =
                        OnCompleteListener<Void?> { task: Task<Void?> ->
                            if (task.isSuccessful) {
                                if (Logz.isLoggingEnabled) Logz.doLog(
                                    logzLevel = LogzLevel.DEBUG,
                                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                    message = "Add geofences Status SUCCESS"
                                )
                                this@StartScanningAction.onSuccess(null)
                            } else {
                                if (Logz.isLoggingEnabled) Logz.doLog(
                                    logzLevel = LogzLevel.ERROR,
                                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                    message = "Add geofences Status NOT SUCCESS.\n ${task.exception?.asLog()}"
                                )
                                // A failed add is reported to the caller as an error.
                                this@StartScanningAction.onError("Add geofences failed: ${task.exception?.message}")
                            }
                        }

                    // Ids and geofences are appended together, so index i of each list describes
                    // the same input.
                    val geofenceIds: MutableList<String> = ArrayList(inputGeofences?.size ?: 0)
                    monitoredGeofences = ArrayList(inputGeofences?.size ?: 0)
                    // Inputs without an id are dropped without error; for example, inputs with ids
                    // "a", null and "b" give two geofences and the saved id set {"a", "b"}.
                    inputGeofences?.let { iGeofences ->
                        val inputGeofencesWithIds =
                            iGeofences.filter { it.id != null }
                        for (iGeofence in inputGeofencesWithIds) {
                            val id = iGeofence.id
                            val radius = iGeofence.radius
                            val latitude = iGeofence.latitude
                            val longitude = iGeofence.longitude
                            // The id is read again from the property, so it needs its own null
                            // check; after the filter above, the else branch is not expected to
                            // run.
                            if (id != null) {
                                // A circular region with the radius converted to float metres,
                                // never expiring, reporting both enter and exit transitions.
                                val monitoredGeofence = Geofence.Builder()
                                    .setRequestId(id)
                                    .setCircularRegion(
                                        latitude,
                                        longitude,
                                        radius.toFloat()
                                    )
                                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                    .setNotificationResponsiveness(notificationResponsiveness)
                                    .setTransitionTypes(
                                        Geofence.GEOFENCE_TRANSITION_ENTER or
                                                Geofence.GEOFENCE_TRANSITION_EXIT
                                    )
                                    .build()
                                if (Logz.isLoggingEnabled) Logz.doLog(
                                    logzLevel = LogzLevel.DEBUG,
                                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                    message = "Adding Geofence id=$id, latitude=$latitude, longitude=$longitude, radius=$radius",
                                )
                                monitoredGeofences?.add(monitoredGeofence)
                                geofenceIds.add(id)
                            } else {
                                throw AssertionError("iGeofence.id is null after filter")
                            }
                        }
                    }
                    // The ids are saved before the add request is sent, so they are stored even
                    // when the add later fails; StopScanningAction reads them back to remove
                    // geofences by id.
                    setGeofenceIds(geofenceIds)
                    // Clearing does not change the saved value, because setGeofenceIds copies the
                    // ids into a new HashSet before serializing them.
                    geofenceIds.clear()
                    val geofenceRequestBuilder = GeofencingRequest.Builder()
                    // Non-null here because it was assigned a new list just above.
                    geofenceRequestBuilder.addGeofences(monitoredGeofences!!)
                    val geofenceRequest = geofenceRequestBuilder.build()
                    geofencingClient
                        .addGeofences(
                            geofenceRequest,
                            geofenceTransitionPendingIntent!!
                        )
                        .addOnCompleteListener(geofenceListener)
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(
                        logzLevel = LogzLevel.DEBUG,
                        tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        message = "geofencingClient is null"
                    )
                    onError("geofencingClient cannot be null")
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.ERROR,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "Location is not authorized"
                )
                onError("Location is not authorized")
            }
        }
    }

    /**
     * Builds the request used by requestLocationUpdate: a fix every 5 s, never faster than one per
     * second, a capped number of fixes, and a priority taken from the scan mode.
     */
    private fun createLocationRequest(scanMode: ScanMode?): LocationRequest {
        val locationRequest = LocationRequest()
        locationRequest.interval = 5000
        locationRequest.fastestInterval = 1000
        val lastKnown = SelravikLocationManager._lastKnownLocation
        // Parsed as (lastKnown != null && radius < 100) || SDK >= O. For example, on API 26 or
        // later the cap is always 1; on API 25 a last fix with radius 40 gives 1, and radius 150
        // or no fix gives 5.
        locationRequest.numUpdates =
            if (lastKnown != null && lastKnown.radius < 100 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                1
            } else {
                5
            }
        // NORMAL and SMART get the same balanced priority, and null keeps the request's default.
        when (scanMode) {
            ScanMode.EAGER -> locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            ScanMode.NORMAL -> locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            ScanMode.SMART -> locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            ScanMode.PASSIVE -> locationRequest.priority = LocationRequest.PRIORITY_LOW_POWER
            else -> {
                // no scan mode: keep the request's default priority
            }
        }
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "LocationRequest scanMode=$scanMode priority=${locationRequest.priority}, numUpdates=${locationRequest.numUpdates}"
        )
        return locationRequest
    }

    /**
     * Reads back the ids saved by setGeofenceIds. It returns null when nothing is stored or the
     * JSON cannot be parsed; a stored ["a","b"] yields {"a","b"}.
     */
    override val geofenceIdsScanned: Set<String>?
        get() {
            var geofenceIds: HashSet<String>? = null
            val geofenceIdsJson: String? =
                sharedPreferences.getString(GEOFENCE_IDS, null)
            if (geofenceIdsJson != null) {
                try {
                    geofenceIds = gson.fromJson(geofenceIdsJson, STRING_SET_TYPE)
                } catch (ex: JsonSyntaxException) {
                    if (Logz.isLoggingEnabled) Logz.doLog(
                        logzLevel = LogzLevel.ERROR,
                        tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        message = "Failed to convert json to ArrayList"
                    )
                }
            }
            return geofenceIds
        }

    /**
     * A list copy of the saved id set for the id-based removeGeofences call, or null when no ids
     * are saved.
     */
    private val geofenceIds: List<String>?
        get() = geofenceIdsScanned?.let { ArrayList(it) }

    /**
     * Delegates to LocationUpdateReceiver, so whether two calls give matching intents depends on
     * how it builds them from the mode and the flag.
     */
    private fun getLocationUpdatePendingIntent(
        powerScanMode: ScanMode,
        checkGeofencesManually: Boolean
    ): PendingIntent {
        return LocationUpdateReceiver.getPlayServicesLocationUpdatePendingIntent(
            powerScanMode,
            checkGeofencesManually
        )
    }

    /**
     * Refreshes the shared cached fix and forwards it to SelravikLocationManager, unless the new
     * fix adds nothing.
     */
    private fun onLastKnownLocationChanged(location: Location?, checkGeofencesManually: Boolean) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "onLastKnownLocationChanged"
        )
        if (location != null) {
            var geofenceImpl = Companion.lastKnownLocation
            if (geofenceImpl == null) {
                geofenceImpl = GeofenceImpl()
            }
            // Skips only when both coordinates are exactly equal and the new fix is no more
            // precise. For example, with a cached radius of 20 at the same point, an accuracy of
            // 35 is skipped and an accuracy of 10 updates.
            if (geofenceImpl.latitude == location.latitude &&
                geofenceImpl.longitude == location.longitude &&
                location.accuracy >= geofenceImpl.radius
            ) {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.DEBUG,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "Location hasn't changed, skipping"
                )
            } else {
                // The cached object is changed in place, so anyone holding the reference returned
                // by getLastKnownLocation sees the new values; the accuracy is truncated, so 12.7
                // becomes a radius of 12.
                geofenceImpl.latitude = location.latitude
                geofenceImpl.longitude = location.longitude
                geofenceImpl.radius = location.accuracy.toInt()
                // The manager update is handed to JobManager along with checkGeofencesManually,
                // which is always false on the path from updateLastKnownLocation.
                JobManager.execute {
                    SelravikLocationManager.updateLastKnownLocation(location.longitude, location.latitude, location.accuracy,
                        checkGeofencesManually)
                }
                // Needed for the first fix, when a fresh GeofenceImpl was used instead of a cached
                // one.
                Companion.lastKnownLocation = geofenceImpl
            }
        }
    }

    /**
     * Fetches the provider's last known fix once, reports it to the callback, and caches it in the
     * companion when one is present.
     */
    inner class GetLastKnownLocationAction(fusedLocationProviderClient: FusedLocationProviderClient, callback: Callback<GeofenceImpl>) :
        LocationAction<GeofenceImpl>(null, callback) {
        override val tag: String = "GetLastKnownLocAction"
        private val fusedLocationProviderClientReference: WeakReference<FusedLocationProviderClient> =
            WeakReference(fusedLocationProviderClient)

        @Synchronized
        override fun run() {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.DEBUG,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "run"
            )
            if (SelravikLocationManager.isLocationAuthorized()) {
                val fusedLocationProviderClient: FusedLocationProviderClient? = fusedLocationProviderClientReference.get()
                 if (fusedLocationProviderClient != null) {
                     // Asynchronous, so run returns before the result arrives; a null location
                     // still counts as success and is reported as a null GeofenceImpl.
                     fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                         val geofence: GeofenceImpl?
                         if (location != null) {
                             if (Logz.isLoggingEnabled) Logz.doLog(
                                 logzLevel = LogzLevel.DEBUG,
                                 tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                 message = "LastLocation is available"
                             )
                             // A new object each time, unlike onLastKnownLocationChanged, which
                             // changes the cached one in place.
                             geofence = GeofenceImpl()
                             geofence.latitude = location.latitude
                             geofence.longitude =  location.longitude
                             geofence.radius = location.accuracy.toInt()
                             Companion.lastKnownLocation = geofence
                         } else {
                             if (Logz.isLoggingEnabled) Logz.doLog(
                                 logzLevel = LogzLevel.DEBUG,
                                 tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                 message = "LastLocation is not available"
                             )
                             geofence = null
                         }
                         onSuccess(geofence)
                     }.addOnFailureListener { e ->
                         onError("Last location request failed: ${e.message}")
                     }
                 } else {
                     if (Logz.isLoggingEnabled) Logz.doLog(
                         logzLevel = LogzLevel.DEBUG,
                         tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                         message = "fusedLocationProviderClient is null"
                     )
                     onError("fusedLocationProviderClient cannot be null")
                 }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.ERROR,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "Location is not authorized"
                )
                onError("Location is not authorized")
            }
        }
    }

    /**
     * Saves the ids as a JSON string set, so duplicates collapse: ["a","a","b"] is stored as
     * {"a","b"}. A null or empty list passes null to setValue for the same key.
     */
    private fun setGeofenceIds(geofenceIds: List<String>?) {
        var json: String? = null
        if (geofenceIds != null && geofenceIds.isNotEmpty()) {
            try {
                val geofenceIdSet: Set<String> = HashSet(geofenceIds)
                json = gson.toJson(geofenceIdSet, STRING_SET_TYPE)
            } catch (ex: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.ERROR,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = ex.asLog()
                )
            }
        }
        setValue(sharedPreferences, GEOFENCE_IDS, json)
    }

    /**
     * Removes updates that were registered with a PendingIntent equal to the one
     * LocationUpdateReceiver returns for NORMAL with manual geofence checks on.
     */
    private fun stopPassiveLocationUpdates() {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "stopPassiveLocationUpdates"
        )
        fusedLocationProviderClient.removeLocationUpdates(
            getLocationUpdatePendingIntent(
                ScanMode.NORMAL,
                true
            )
        )
    }

    /**
     * Sends no result back to its caller; any fix reaches onLastKnownLocationChanged later, with
     * manual geofence checks off.
     */
    private fun updateLastKnownLocation() {
        if (SelravikLocationManager.isLocationAuthorized()) {
            val task: Task<Location>? = fusedLocationProviderClient.lastLocation
                ?.addOnSuccessListener { location: Location? ->
                    onLastKnownLocationChanged(location, false)
                }
            // Only logged; no retry is scheduled, and the cached fix stays as it was.
            if (task == null) {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.DEBUG,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "Unable to request LastKnownLocation - googleApiClient not connected"
                )
            }
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.ERROR,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "Location is not authorized"
            )
        }
    }

    /**
     * Base for one-shot Play Services operations. cleanup detaches the callback, so each action
     * reports at most once through onSuccess or onError; any later call only logs that the
     * callback is null.
     */
    abstract inner class LocationAction<T>(googleApiClient: GoogleApiClient?, callback: Callback<T>?) {
        private val TAG = LocationAction::class.java.simpleName
        var googleApiClient: GoogleApiClient? = googleApiClient

        @get:Synchronized
        @set:Synchronized
        internal var isInProgress = false
        var callback: Callback<T>? = callback

        @Synchronized
        open fun cleanup() {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.DEBUG,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "cleanup"
            )
            // Setting googleApiClient to null is what makes isComplete true.
            googleApiClient = null
            callback = null
            // Because onSuccess and onError both call cleanup, every reported action is also
            // unregistered.
            locationActions.remove(this)
        }

        abstract fun run()

        open val tag: String
            get() = TAG

        internal val isComplete: Boolean
            /**
             * True once googleApiClient is null, which cleanup sets.
             */
            @Synchronized
            get() = googleApiClient == null

        internal val isReady: Boolean
            /**
             * True until cleanup sets the callback to null.
             */
            @Synchronized
            get() = callback != null

        fun onError(errorMessage: String) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.DEBUG,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "onError: $errorMessage"
            )
            // Captured before cleanup, which sets the field to null. cleanup runs first so the
            // action is unregistered before the caller's callback, which may start another action;
            // reStartTracking's stop callback, for example, starts a StartScanningAction.
            val callback = callback
            cleanup()
            if (callback != null) {
                callback.onError(Error(errorMessage))
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(logzLevel = LogzLevel.DEBUG, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = "callback is null")
            }
        }

        fun onSuccess(result: T?) {
            if (Logz.isLoggingEnabled) Logz.doLog(logzLevel = LogzLevel.DEBUG, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = "onSuccess")
            // Same order as onError: capture the callback, clean up, then notify.
            val callback = callback
            cleanup()
            if (callback != null) {
                callback.onSuccess(result)
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(logzLevel = LogzLevel.DEBUG, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = "callback is null")
            }
        }

    }

    /**
     * Removes geofences by the shared PendingIntent and, when ids are saved, also by id, and
     * reports success once every removal request has completed.
     */
    inner class StopScanningAction(geofencingClient: GeofencingClient, callback: Callback<Void>) :
        LocationAction<Void>(null, callback) {
        private val geofencingClientReference: WeakReference<GeofencingClient> =
            WeakReference(geofencingClient)

        override val tag: String = "StopScanningAction"
        @Synchronized
        override fun run() {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.DEBUG,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "run"
            )
            // No authorization check is made here, so stopTracking still sends the removal
            // requests when location is not authorized.
            val geofencingClient: GeofencingClient? = geofencingClientReference.get()

            if (geofencingClient != null) {
                isInProgress = true

                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.DEBUG,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "removeGeofences isConnected"
                )
                // one pending result per removeGeofences call
                val noResultCbCount = AtomicInteger()
                // Counts down one completion for each removeGeofences call. Every completion
                // counts, whether its task succeeded or not, and the one that brings the count to
                // zero calls onSuccess.
                val geofenceListener: OnCompleteListener<Void?> = object : OnCompleteListener<Void?> {
                    private var status: Status? = null
                    val lock = ReentrantLock()

                    override fun onComplete(task: Task<Void?>) {
                        try {
                            lock.lock()
                            if (Logz.isLoggingEnabled) Logz.doLog(logzLevel = LogzLevel.DEBUG, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = "removeGeofences onResult")
                            if (task.isSuccessful || status == null) status = Status.RESULT_SUCCESS
                            if (noResultCbCount.decrementAndGet() <= 0) {
                                onSuccess(null)
                            }
                        } finally {
                            lock.unlock()
                        }
                    }
                }

                val geofenceIds: List<String>? = geofenceIds
                // Set before either request is sent, so an early completion cannot bring the count
                // to zero too soon. With saved ids there are 2 requests and success follows the
                // second completion; without them there is 1.
                if (geofenceIds != null && !geofenceIds.isEmpty()) noResultCbCount.set(2) else noResultCbCount.set(1)

                // Always sent; it removes every geofence that was added with the same
                // PendingIntent.
                geofencingClient.removeGeofences(geofenceTransitionPendingIntent!!).addOnCompleteListener(geofenceListener)

                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.DEBUG,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "removeGeofences using PendingIntent isConnected=${googleApiClient?.isConnected}")

                if (geofenceIds != null && !geofenceIds.isEmpty()) {
                    // The saved ids are cleared before the id-based removal is sent, so a later
                    // stop will not try to remove them again.
                    setGeofenceIds(null)
                    geofencingClient.removeGeofences(geofenceIds).addOnCompleteListener(geofenceListener)
                    geofences = null
                } else {
                    if (Logz.isLoggingEnabled) Logz.doLog(logzLevel = LogzLevel.DEBUG, tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message = "no saved geofenceIds")
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    logzLevel = LogzLevel.DEBUG,
                    tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    message = "geofencingClient is null"
                )
                onError("geofencingClient cannot be null")
            }
        }
    }

    @Synchronized
    fun doStopTracking(callback: Callback<Void>) {
        val action = StopScanningAction(geofencingClient, callback)
        locationActions.add(action)
        action.run()
    }

    /**
     * Returns the cached fix at once. Both refreshes are asynchronous, so a first call can return
     * null and later calls see the updated value.
     */
    override fun getLastKnownLocation(): GeofenceImpl? {
            updateLastKnownLocation()
            if (Companion.lastKnownLocation == null) {
                requestLastKnownLocation(EmptyCallback())
            }
            return Companion.lastKnownLocation
        }

    @Synchronized
    override fun reStartTracking(geofences: List<GeofenceImpl>, callback: Callback<Void>) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "reStartTracking"
        )
        if (SelravikLocationManager.isLocationAuthorized()) {
            // Read only to fill the cached PendingIntent before either action needs it.
            geofenceTransitionPendingIntent
            val stopScanningCallback = object : Callback<Void> {
                override fun onSuccess(input: Void?) {
                    // An empty list means stop only: the caller gets success and nothing is
                    // started.
                    if (!geofences.isEmpty()) {
                        // Start monitoring the list of iGeofences
                        val action: LocationAction<*> = StartScanningAction(
                            geofencingClient,
                            geofences,
                            callback
                        )
                        locationActions.add(action)
                        action.run()
                    } else {
                        if (Logz.isLoggingEnabled) Logz.doLog(
                            logzLevel = LogzLevel.DEBUG,
                            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            message = "No geofences to start tracking"
                        )
                        callback.onSuccess(null)
                    }
                }

                override fun onError(exception: Error?) {
                    // A stop failure goes to the caller, and no start is tried.
                    callback.onError(exception)
                }
            }
            doStopTracking(stopScanningCallback)
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.ERROR,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "Location is not authorized"
            )
            callback.onError(Error("Location is not authorized"))
        }
    }

    @Synchronized
    override fun requestLastKnownLocation(callback: Callback<GeofenceImpl>) {
        val action: LocationAction<*> = GetLastKnownLocationAction(fusedLocationProviderClient, callback)
        locationActions.add(action)
        action.run()
    }

    @Synchronized
    override fun requestLocationUpdate(powerScanMode: ScanMode, checkGeofencesManually: Boolean) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "requestLocationUpdate"
        )
        var locationRequest: LocationRequest? = null
        if (SelravikLocationManager.isLocationAuthorized()) {
            locationRequest = createLocationRequest(powerScanMode)
            fusedLocationProviderClient
                .requestLocationUpdates(
                    locationRequest,
                    getLocationUpdatePendingIntent(
                        powerScanMode,
                        checkGeofencesManually
                    )
                )
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.ERROR,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "Location is not authorized"
            )
        }
    }

    @Synchronized
    override fun requestPassiveLocationUpdates() {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "requestPassiveLocationUpdates"
        )
        if (SelravikLocationManager.isLocationAuthorized()) {
            val locationRequest = LocationRequest()
            // PRIORITY_NO_POWER does no location work of its own and delivers only fixes that
            // other requests produce.
            locationRequest.priority = LocationRequest.PRIORITY_NO_POWER
            fusedLocationProviderClient
                .requestLocationUpdates(
                    locationRequest,
                    getLocationUpdatePendingIntent(
                        ScanMode.PASSIVE,
                        true
                    )
                )
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.ERROR,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "Location is not authorized"
            )
        }
    }

    @Synchronized
    override fun stopTracking(callback: Callback<Void>) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            logzLevel = LogzLevel.DEBUG,
            tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            message = "stopTracking"
        )
        if (!SelravikLocationManager.isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                logzLevel = LogzLevel.ERROR,
                tag = outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                message = "Location is not authorized"
            )
        }
        geofenceTransitionPendingIntent
        doStopTracking(callback)
        stopPassiveLocationUpdates()
    }

    companion object {
        private const val GEOFENCE_IDS = "GEOFENCE_IDS"
        /**
         * Keeps the generic HashSet<String> type for Gson, which cannot recover it from the erased
         * class alone.
         */
        private val STRING_SET_TYPE: Type = object : TypeToken<HashSet<String?>?>() {}.type
        /**
         * Shared across instances; written by onLastKnownLocationChanged and
         * GetLastKnownLocationAction, and read by getLastKnownLocation.
         */
        private var lastKnownLocation: GeofenceImpl? = null
    }
}
