/*
 * Keeps the device's registered geofences in step with the user's position and turns location
 * fixes and geofence transitions into enter and exit events. init picks a LocationTracking backend
 * and a LocationUpdateProvider. startTracking uses the last known location to choose which stored
 * geofences to register. When there are too many, it adds a synthetic cluster geofence, and it
 * always tries to add a synthetic monitored-area geofence. Leaving the cluster leads back to
 * startTracking, and leaving the area leads to refreshMonitoredArea, which fetches project
 * geofences from the server and then restarts tracking. The two synthetic geofences are stored in
 * private SharedPreferences, and a pending-start flag links the first location fix to a deferred
 * startTracking.
 */
package com.torberen.selravik.sdk

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Process
import com.google.gson.JsonSyntaxException
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.api.request.v1.ProjectGeofencesRequest
import com.torberen.selravik.sdk.api.response.v1.ProjectGeofencesResponse
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.exceptions.NoInternetConnectionException
import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.geofence.LocationManagerLocationTracking
import com.torberen.selravik.sdk.geofence.LocationTracking
import com.torberen.selravik.sdk.geofence.LocationUpdateProvider
import com.torberen.selravik.sdk.geofence.PlayServicesLocationTracking
import com.torberen.selravik.sdk.jobs.GeofenceDiscoveryWorker
import com.torberen.selravik.sdk.jobs.LastLocationUpdatedWorker
import com.torberen.selravik.sdk.jobs.LocationUpdateWorker
import com.torberen.selravik.sdk.models.Geofence
import com.torberen.selravik.sdk.utils.GeofenceUtils
import java.util.Collections

/**
 * A Kotlin object, so every field below is one process-wide copy shared by all callers and
 * workers.
 */
object SelravikLocationManager {

    internal const val BROADCAST_ENTER = ".LOCALZ_GEOFENCE_TRANSITION_ENTER"
    internal const val BROADCAST_EXIT = ".LOCALZ_GEOFENCE_TRANSITION_EXIT"
    internal const val BROADCAST_DWELL = ".LOCALZ_GEOFENCE_TRANSITION_DWELL"
    internal const val EXTRA_BROADCAST_TYPE = "com.torberen.selravik.sdk.BROADCAST_TYPE"
    /**
     * Cap on registered geofences. startTracking switches to the nearest-plus-cluster selection
     * once the candidate count plus one exceeds this value.
     */
    private const val MAX_NUMBER_OF_GEOFENCES = 10
    /**
     * These id prefixes double as the SharedPreferences keys for the stored synthetic geofences.
     * Their ids are prefix plus currentTimeMillis, so each check uses startsWith to tell them
     * apart from real geofences.
     */
    internal const val CLUSTER_GEOFENCE = "CG_"
    internal const val MONITORED_AREA_GEOFENCE = "AG_"
    /**
     * Applied to the geofence search radius in getMonitoredAreaGeofenceRadius. For example, a
     * search radius of 2000 gives an area geofence of radius 1000.
     */
    internal const val MONITORED_AREA_GEOFENCE_RADIUS_MULTIPLIER = 0.5f
    val EXTRA_GEOFENCE_DATA = PlayServicesLocationTracking::class.java.name + ".EXTRA_GEOFENCE_DATA"
    internal const val MAX_ACCEPTABLE_ACCURACY = 100
    /**
     * Compared with Location.accuracy in meters in onGeofenceExit. Only an exit fix worse than
     * this is tested for an uncertain exit that may need an EAGER update.
     */
    internal const val MAX_ACCEPTABLE_ACCURACY_FOR_EAGER_UPDATE = 400

    /**
     * The file is named after this object's class and holds the serialised cluster and area
     * geofences, the only keys this object writes. It is created on first access to the object, so
     * ContextProvider must already hold the application context by then.
     */
    private var sharedPreferences: SharedPreferences = ContextProvider.applicationContext.getSharedPreferences(SelravikLocationManager::class.java.name,
        Context.MODE_PRIVATE)

    /**
     * Stays null until init runs, and isInitialised reports only this field.
     */
    private var locationTracking: LocationTracking? = null
    private var locationUpdateProvider:LocationUpdateProvider? = null
    /**
     * Set to true when startTracking finds no location. The four-argument updateLastKnownLocation
     * reads it to run startTracking once a fix arrives.
     */
    private var startTracking: Boolean = false
    /**
     * Cached fix. Its radius field carries the fix accuracy in whole meters, not a geofence
     * radius.
     */
    var _lastKnownLocation: GeofenceImpl? = null
        private set

    /**
     * Fills the cache from the tracking backend only while the cache is empty. After that, only
     * updateLastKnownLocation changes it. When not initialised, it logs an error and returns
     * whatever is cached, which may be null.
     */
    val lastKnownLocation: GeofenceImpl?
        get() {
            if (SelravikLocationManager.isInitialised()) {
                if (_lastKnownLocation == null) {
                    locationTracking?.getLastKnownLocation()?.let {
                        val itLocation = GeofenceImpl()
                        itLocation.longitude = it.longitude
                        itLocation.latitude = it.latitude
                        itLocation.radius = it.radius
                        _lastKnownLocation = itLocation
                    }
                }
            } else {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    LogzLevel.ERROR,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "get_lastKnownLocation: SelravikLocationManager not initialised"
                )
            }
            return _lastKnownLocation
        }

    /**
     * Does nothing once locationTracking is set, so repeated calls from the public entry points
     * are cheap. With Play Services, geofences go through PlayServicesLocationTracking while
     * location updates go through a separate LocationManagerLocationTracking. Otherwise one
     * LocationManagerLocationTracking instance serves both roles.
     */
    fun init() {
        if (!SelravikLocationManager.isInitialised()) {
            locationUpdateProvider =
                    if (CommonUtils.isGooglePlayServicesAvailable()) {
                        locationTracking = PlayServicesLocationTracking()
                        LocationManagerLocationTracking()
                    } else {
                        locationTracking = LocationManagerLocationTracking()
                        // The cast reuses the same instance as the update provider. It is needed
                        // because the field is typed as LocationTracking.
                        locationTracking as LocationManagerLocationTracking
                    }
        }
    }

    /**
     * Drops both stored synthetic geofences. Later checks then treat them as absent until
     * startTracking or addMonitoredAreaGeofence stores new ones.
     */
    internal fun clearSharedPreferences() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Returns false when no area geofence is stored. With radius 1000, a point 999 m from the
     * centre gives -1 and counts as inside, while exactly 1000 m gives 0 and counts as outside.
     */
    internal fun isInsideMonitoredArea(location: GeofenceImpl): Boolean {
        getMonitoredAreaGeofence()?.let {
            val monitoredAreaDistanceToCenter =
                    GeofenceUtils.getDistanceInMeters(location.latitude, location.longitude, it.latitude, it.longitude)
            val monitoredAreaDistanceToMonitoredAreaBoundary =
                    monitoredAreaDistanceToCenter - it.radius
            val monitoredAreaLocationTrackingTolerance = 0
            return monitoredAreaDistanceToMonitoredAreaBoundary < monitoredAreaLocationTrackingTolerance
        }
        return false
    }


    /**
     * Makes the API call on the calling thread and returns the raw result so refreshMonitoredArea
     * can test isSuccess. When offline, it returns a GENERIC error wrapping
     * NoInternetConnectionException and the API is not called.
     */
    internal fun getMonitoredProjectGeofences(): ApiResult<*> {
        if (Logz.isLoggingEnabled) Logz.doLog(
            LogzLevel.DEBUG,
            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            "getMonitoredProjectGeofences"
        )
        val context = ContextProvider.applicationContext
        if (!Selravik.isNetworkConnected())
            return ApiResult.Builder<Any?>().setErrorType(ApiResult.ErrorType.GENERIC)
                .setCause(
                    NoInternetConnectionException("Device has no internet connection")
                ).build()

        val request = ProjectGeofencesRequest()

        // Sends coordinates only when location is supported and a fix is available. The getter may
        // fill the cache from the backend as a side effect.
        val location = if (Selravik.hasLocationSupport(context)) lastKnownLocation else null

        location?.let {
            request.longitude = it.longitude
            request.latitude = it.latitude
        }

        val selravikApi = Selravik.getSelravikApi()
        val response = selravikApi.getProjectGeofences(request)
        if (response.isSuccess) {
            Selravik.checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
            // Stores the new spots and sites before refreshMonitoredArea calls startTracking, so
            // the rebuild reads the fresh data from DBManager.
            successGettingProjectGeofences(response.result)
            // The refresh flag is true only if this request carried coordinates.
            SelravikStorage.isGeoRefreshRequested = location != null
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "getMonitoredProjectGeofences success"
            )
        } else {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "getMonitoredProjectGeofences error: $response"
            )
        }
        return response
    }

    /**
     * Converts the given [Geofence]s into [GeofenceImpl]s to monitor
     * @param spotGeofences The [Geofence]s to convert
     * @return The [GeofenceImpl]s to monitor
     */
    private fun convertToGeofences(spotGeofences: Collection<Geofence>): MutableList<GeofenceImpl> {
        // Copies id, name, centre and radius one to one and keeps the input order.
        val geofencesList = mutableListOf<GeofenceImpl>()

        for (i in spotGeofences) {
            val geofenceToMonitor = GeofenceImpl().apply {
                this.id = i.geofenceId
                this.name = i.name
                this.latitude = i.latitude
                this.longitude = i.longitude
                this.radius = i.radius
            }
            geofencesList.add(geofenceToMonitor)
        }
        return geofencesList
    }

    /**
     * RESTART rebuilds registrations through startTracking. UPDATE_AREA_GEOFENCES first fetches
     * geofences from the server through refreshMonitoredArea.
     */
    enum class ManualGeofenceCheckOnCompleteAction {
        NONE, RESTART, UPDATE_AREA_GEOFENCES
    }

    /**
     * Collects the outcome of one manual check for runManualGeofenceCheck to dispatch.
     */
    class ManualGeofenceCheckResults {
        val geofencesToExit: MutableList<String> = mutableListOf()
        val geofencesToEnter: MutableList<String> = mutableListOf()
        /**
         * An area exit always sets UPDATE_AREA_GEOFENCES, but a cluster exit sets RESTART only
         * while the value is still NONE. UPDATE_AREA_GEOFENCES therefore wins, and on success its
         * refresh also ends in startTracking.
         */
        var onCompleteAction: ManualGeofenceCheckOnCompleteAction =
            ManualGeofenceCheckOnCompleteAction.NONE
    }

    /**
     * Sorts geofences by the distance from the given point to each boundary, so the nearest edge
     * comes first and a geofence containing the point gets a negative key.
     */
    class GeofenceDistanceComparator(private val latitude: Double,
                                     private val longitude:Double) :
        Comparator<Geofence> {
        override fun compare(geofence1: Geofence, geofence2: Geofence): Int {
            // For example, A at 500 m with radius 100 gives 400, and B at 300 m with radius 0
            // gives 300, so B sorts before A.
            return GeofenceUtils.getDistanceInMeters(latitude, longitude, geofence1.latitude, geofence1.longitude) -
                    geofence1.radius - (GeofenceUtils.getDistanceInMeters(latitude, longitude, geofence2.latitude, geofence2.longitude) -
                    geofence2.radius)
        }
    }

    /**
     * Check which geofences to enter/exit manually when for example 1 km distance from a geofence with large radius.
     */
    private fun manuallyCheckGeofences(longitude:Double, latitude:Double, accuracy:Int): ManualGeofenceCheckResults {
        // Enter uses a 50 m margin inside the boundary, and exit uses a 200 m margin outside it,
        // via checkGeofenceExitManually. The gap between the two margins stops a fix near an edge
        // from flipping between states.
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "running getManuallyCheckGeofences")
        val results = ManualGeofenceCheckResults()
        // Falls back to an empty set when storage has no active ids.
        val activeGeofences =
                SelravikStorage.selravikEventsSharedPreferences.getActiveGeofences()?:hashSetOf()

        //-- get the geofences within search radius...
        val geofencesSet : MutableSet<Geofence> =
                Selravik.getNearestGeofences(longitude, latitude).toMutableSet()

        //-- add the cluster geofence and monitored area to the set...
        val monitoredAreaGeofence = getMonitoredAreaGeofence()
        val areaGeofenceId = monitoredAreaGeofence?.geofenceId
        // The synthetic geofences join both sets so the exit pass below also tests them. The enter
        // pass never reports them.
        if (monitoredAreaGeofence != null && areaGeofenceId != null) {
            geofencesSet.add(monitoredAreaGeofence)
            activeGeofences.add(areaGeofenceId)
        }

        val clusterGeofence = getClusterGeofence()
        val clusterGeofenceId = clusterGeofence?.geofenceId
        if (clusterGeofence != null && clusterGeofenceId != null) {
            geofencesSet.add(clusterGeofence)
            activeGeofences.add(clusterGeofenceId)
        }

        //-- check for geofences to enter...
        geofencesSet.forEach {
            val geofenceDistanceToCenter =
                GeofenceUtils.getDistanceInMeters(latitude, longitude, it.latitude, it.longitude)
            val geofenceDistanceToBoundary: Int = geofenceDistanceToCenter - it.radius
            // The point must be more than 50 m inside. For example, distance 130 with radius 200
            // gives -70 and enters, while radius 160 gives -30 and does not.
            if (geofenceDistanceToBoundary < -50) {
                if (Logz.isLoggingEnabled) Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "distance=$geofenceDistanceToBoundary to $it"
                )
                // A geofence with a null id cannot be reported and is skipped.
                it.geofenceId?.let {
                        id ->
                    if (!id.startsWith(CLUSTER_GEOFENCE) && !id.startsWith(MONITORED_AREA_GEOFENCE)) {
                        if (Logz.isLoggingEnabled) Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "About to enter geofence $it"
                        )
                        results.geofencesToEnter.add(id)
                    }
                }
            }
        }

        //-- check for geofences to exit...
        activeGeofences.forEach {
            // Cluster and area ids resolve from preferences, and all others resolve from the
            // database.
            val geofence = if (it.startsWith(CLUSTER_GEOFENCE)) {
                getClusterGeofence()
            } else if (it.startsWith(MONITORED_AREA_GEOFENCE)) {
                getMonitoredAreaGeofence()
            } else {
                //-- monitored geofence...
                DBManager.getGeofenceByGeofenceId(it)
            }
            // An active id whose geofence no longer exists, for example after new server data, is
            // exited at once without a distance test.
            if(geofence == null) results.geofencesToExit.add(it) else checkGeofenceExitManually(geofence, longitude, latitude, results)
        }
        return results
    }

    /**
     * When an area geofence is stored, it keeps that centre but recomputes the radius from the
     * current search radius. Otherwise it centres a new one on the last known location. With
     * neither, nothing is added.
     */
    private fun addMonitoredAreaGeofence(geofencesList: MutableList<GeofenceImpl>) {
        val monitoredAreaGeofence = getMonitoredAreaGeofence()
        val lastKnownLocation = lastKnownLocation
        var geofenceToMonitor: GeofenceImpl? = null
        if (monitoredAreaGeofence != null) {
            geofenceToMonitor = GeofenceImpl()
            geofenceToMonitor.id = monitoredAreaGeofence.geofenceId
            geofenceToMonitor.name = monitoredAreaGeofence.name
            geofenceToMonitor.latitude = monitoredAreaGeofence.latitude
            geofenceToMonitor.longitude = monitoredAreaGeofence.longitude
            geofenceToMonitor.radius = getMonitoredAreaGeofenceRadius()
        } else if (lastKnownLocation != null) {
            geofenceToMonitor = GeofenceImpl()
            // The timestamp suffix gives each newly created area geofence a distinct id while
            // keeping the prefix.
            geofenceToMonitor.id = MONITORED_AREA_GEOFENCE + System.currentTimeMillis()
            geofenceToMonitor.name = geofenceToMonitor.name
            geofenceToMonitor.latitude = lastKnownLocation.latitude
            geofenceToMonitor.longitude = lastKnownLocation.longitude
            geofenceToMonitor.radius = getMonitoredAreaGeofenceRadius()
            // Persisted so that exit handling and manual checks can find it later.
            setMonitoredAreaGeofence(geofenceToMonitor)
        }
        if (geofenceToMonitor != null) {
            geofencesList.add(geofenceToMonitor)
        }
    }


    /**
     * Updates the cached object in place, so a reference obtained earlier from lastKnownLocation
     * sees the new values. Accuracy is truncated, so 12.7 becomes 12. It does not start tracking.
     */
    fun updateLastKnownLocation(longitude: Double, latitude: Double, accuracy: Float) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            LogzLevel.DEBUG,
            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            "updateLastKnownLocation: longitude=$longitude latitude=$latitude accuracy=$accuracy"
        )
        if (_lastKnownLocation == null) {
            _lastKnownLocation = GeofenceImpl()
        }
        _lastKnownLocation?.let {
            it.longitude = longitude
            it.latitude = latitude
            it.radius = accuracy.toInt()
        }
    }

    /**
     * Returns null when nothing is stored or the stored JSON is malformed. Only
     * JsonSyntaxException is caught, and it is logged.
     */
    private fun getClusterGeofence(): Geofence? {
        var geofenceToMonitor: Geofence? = null
        val serialisedObject = sharedPreferences.getString(CLUSTER_GEOFENCE, null)
        if (serialisedObject != null) {
            try {
                geofenceToMonitor = Geofence.deserialise(serialisedObject)
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        return geofenceToMonitor
    }

    fun runManualGeofenceCheck(longitude: Double, latitude: Double, accuracy: Float) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Will now manually check geofences to enter/exit"
            )
        }
        // The accuracy is truncated to whole meters before the check.
        val geofenceCheckResults = manuallyCheckGeofences(longitude, latitude, accuracy.toInt())
        // Exits are dispatched before enters, directly on the calling thread. The on-complete
        // action runs last, so any rebuild sees the events already sent.
        if (geofenceCheckResults.geofencesToExit.isNotEmpty())
            SpotGeofenceEventReceiver().onGeofenceEvent(geofenceCheckResults.geofencesToExit, SpotEventReceiver.EventType.EXIT)
        if (geofenceCheckResults.geofencesToEnter.isNotEmpty())
            SpotGeofenceEventReceiver().onGeofenceEvent(geofenceCheckResults.geofencesToEnter, SpotEventReceiver.EventType.ENTER)
        when(geofenceCheckResults.onCompleteAction) {
            ManualGeofenceCheckOnCompleteAction.NONE -> {} //do nothing
            ManualGeofenceCheckOnCompleteAction.RESTART -> startTracking()
            ManualGeofenceCheckOnCompleteAction.UPDATE_AREA_GEOFENCES -> refreshMonitoredArea()
        }
    }

    /**
     * Stores a Geofence copy as serialised JSON under the cluster key, and null removes it. apply
     * changes the in-memory preferences at once and writes to disk asynchronously.
     */
    private fun setClusterGeofence(geofenceImpl: GeofenceImpl?) {
        if (geofenceImpl != null) {
            val geofence = Geofence()
            geofence.geofenceId = geofenceImpl.id
            geofence.name = geofenceImpl.name
            geofence.latitude = geofenceImpl.latitude
            geofence.longitude = geofenceImpl.longitude
            geofence.radius = geofenceImpl.radius
            sharedPreferences
                    .edit().putString(CLUSTER_GEOFENCE, Geofence.serialise(geofence)).apply()
        } else {
            sharedPreferences.edit().remove(CLUSTER_GEOFENCE).apply()
        }
    }

    private fun checkGeofenceExitManually(geofence: Geofence, longitude: Double, latitude: Double, checkResults: ManualGeofenceCheckResults) {
        val geofenceDistanceToCenter = GeofenceUtils.getDistanceInMeters(latitude, longitude, geofence.latitude, geofence.longitude)
        // For example, distance 1350 with radius 1000 gives 350, which is over 200, so it exits.
        // Distance 1150 gives 150, so it stays.
        val geofenceDistanceToBoundary: Int = geofenceDistanceToCenter - geofence.radius
        val geofenceLocationTrackingTolerance = 200
        if (geofenceDistanceToBoundary > geofenceLocationTrackingTolerance) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "distance=$geofenceDistanceToBoundary to $geofence"
            )
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "About to exit geofence $geofence"
            )
            val geofenceId = geofence.geofenceId

            //update checkResults vars
            if (geofenceId != null && geofenceId.startsWith(CLUSTER_GEOFENCE)) {
                if(checkResults.onCompleteAction == ManualGeofenceCheckOnCompleteAction.NONE) checkResults.onCompleteAction= ManualGeofenceCheckOnCompleteAction.RESTART
                setClusterGeofence(null)
            } else if (geofenceId != null && geofenceId.startsWith(MONITORED_AREA_GEOFENCE)) {
                checkResults.onCompleteAction= ManualGeofenceCheckOnCompleteAction.UPDATE_AREA_GEOFENCES
                setMonitoredAreaGeofence(null)
            } else if (geofenceId != null)
                checkResults.geofencesToExit.add(geofenceId)
        }
    }

    /**
     * Same lookup and error handling as getClusterGeofence, but on the area key.
     */
    private fun getMonitoredAreaGeofence(): Geofence? {
        var geofenceToMonitor: Geofence? = null
        val serialisedObject = sharedPreferences.getString(MONITORED_AREA_GEOFENCE, null)
        if (serialisedObject != null) {
            try {
                geofenceToMonitor = Geofence.deserialise(serialisedObject)
            } catch (e: JsonSyntaxException) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        return geofenceToMonitor
    }

    private fun getMonitoredAreaGeofenceRadius(): Int {
        // For example, a search radius of 1501 times 0.5 gives 750.5, which truncates to 750.
        return (Selravik.getGeofenceSearchRadius() * MONITORED_AREA_GEOFENCE_RADIUS_MULTIPLIER).toInt()
    }

    /**
     * Mirrors setClusterGeofence on the area key.
     */
    private fun setMonitoredAreaGeofence(geofenceImpl: GeofenceImpl?) {
        if (geofenceImpl != null) {
            val geofence = Geofence()
            geofence.geofenceId = geofenceImpl.id
            geofence.name = geofenceImpl.name
            geofence.latitude = geofenceImpl.latitude
            geofence.longitude = geofenceImpl.longitude
            geofence.radius = geofenceImpl.radius
            sharedPreferences.edit().putString(MONITORED_AREA_GEOFENCE, Geofence.serialise(geofence)).apply()
        } else {
            sharedPreferences.edit().remove(MONITORED_AREA_GEOFENCE).apply()
        }
    }

    /**
     * Initialises first so the backend exists. Without permission, it reports an Error through the
     * callback and returns before reaching the backend.
     */
    fun requestLastKnownLocation(callback: Callback<GeofenceImpl>) {
        init()

        if (!isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Location is not authorized"
            )
            callback.onError(Error("Location is not authorized"))
            return
        }
        locationTracking?.requestLastKnownLocation(callback)
    }

    /**
     * Only schedules LocationUpdateWorker. Without permission, it returns silently after logging.
     */
    internal fun startLocationUpdates(intervalMillis: Long,
                                    powerScanMode: Selravik.ScanMode) {
        if (Logz.isLoggingEnabled) Logz.doLog(
            LogzLevel.DEBUG,
            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
            "startLocationUpdates intervalMillis=$intervalMillis"
        )

        if (!isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Location is not authorized"
            )
            return
        }
        LocationUpdateWorker.schedule(intervalMillis, powerScanMode)
    }

    /**
     * Cancels both workers and leaves geofence registrations with the backend untouched.
     */
    internal fun stopLocationUpdates() {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "stopLocationUpdates")
        LocationUpdateWorker.stopWorker()
        LastLocationUpdatedWorker.stopWorker()
    }

    fun requestLocationUpdate(
        powerScanMode: Selravik.ScanMode,
        checkGeofencesManually: Boolean,
        callback: Callback<Void>
    ) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "requestLocationUpdate powerScanMode=$powerScanMode")
        }

        init()

        // no action - for background mode (SDK level 26+), if user has no active geofences
        val isForegroundAppMode: Boolean = SelravikStorage.isForegroundAppMode
        // Only on API 26 and above, in background mode, with no spot having an active geofence,
        // does it return before asking the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isForegroundAppMode &&
                !hasActiveSpotGeofences()
        ) {
            if (Logz.isLoggingEnabled) {
                Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Skipping requestLocationUpdate (background mode, no active geofences)"
                )
            }
            return
        }

        locationUpdateProvider?.requestLocationUpdate(
            powerScanMode,
            checkGeofencesManually
        )
    }

    /**
     * Sends the enter event for the triggered geofences, other than the cluster and monitored area geofences.
     */
    private fun onGeofenceEnter(
            triggeredGeofenceIds: Array<String>,
            runViaWorker: Boolean
    ) {
        if (Logz.isLoggingEnabled) {
            Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "onGeofenceEnter: " + triggeredGeofenceIds.contentDeepToString()
            )
        }
        val geofenceIds = arrayListOf<String>()
        for (geofenceId in triggeredGeofenceIds) {
            // Synthetic ids are dropped because entering the cluster or area needs no action.
            if (!geofenceId.startsWith(CLUSTER_GEOFENCE) && !geofenceId.startsWith(MONITORED_AREA_GEOFENCE)) {
                geofenceIds.add(geofenceId)
            }
        }
        // Nothing runs when only synthetic ids were triggered. The worker path hands the ids to
        // GeofenceDiscoveryWorker, and the direct path emits the events on this thread.
        if (geofenceIds.isNotEmpty()) {
            if (runViaWorker)
                GeofenceDiscoveryWorker.executeGeofenceEnter(geofenceIds)
            else
                SpotGeofenceEventReceiver().onGeofenceEvent(geofenceIds, SpotEventReceiver.EventType.ENTER)
        }
    }

    private fun onGeofenceExit(
            triggeredGeofenceIds: Array<String>,
            triggeredLocation: Location?,
            runViaWorker: Boolean
    ) {
        if (Logz.isLoggingEnabled)
            Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "onGeofenceExit: " + triggeredGeofenceIds.contentDeepToString()
            )
        val geofenceIds = arrayListOf<String>()
        var clusterGeofenceExited = false
        var exitComparisonRequiredWithPassiveLocation = false
        var areaGeofenceExited = false
        // A synthetic exit clears its stored copy at once, before the worker or direct branch
        // runs.
        for (geofenceId in triggeredGeofenceIds) {
            if (geofenceId.startsWith(MONITORED_AREA_GEOFENCE)) {
                setMonitoredAreaGeofence(null)
                areaGeofenceExited = true
            } else if (geofenceId.startsWith(CLUSTER_GEOFENCE)) {
                setClusterGeofence(null)
                clusterGeofenceExited = true
            } else {
                val geofence = DBManager.getGeofenceByGeofenceId(geofenceId)
                // The uncertainty test applies only to a known geofence with a fix worse than 400
                // m.
                if (geofence != null && triggeredLocation != null && triggeredLocation.accuracy > MAX_ACCEPTABLE_ACCURACY_FOR_EAGER_UPDATE) {
                    val geofenceDistanceToCenter = GeofenceUtils.getDistanceInMeters(triggeredLocation.latitude,
                            triggeredLocation.longitude, geofence.latitude, geofence.longitude)
                    val geofenceDistanceToGeofenceBoundary = geofenceDistanceToCenter - geofence.radius
                    // For example, accuracy 500, distance 900 and radius 600 give a boundary
                    // distance of 300. Since 300 - 500 < 0, the fix may still be inside, and an
                    // EAGER update is requested. The exit itself is still reported.
                    if (geofenceDistanceToGeofenceBoundary - triggeredLocation.accuracy.toInt() < 0)
                        exitComparisonRequiredWithPassiveLocation = true
                }
                geofenceIds.add(geofenceId)
            }
        }
        // An empty trigger array leads to no action.
        if (geofenceIds.isNotEmpty() || clusterGeofenceExited || areaGeofenceExited) {
            if (runViaWorker)
                // The worker receives the same three flags and ids, so both paths carry the same
                // information.
                GeofenceDiscoveryWorker.executeGeofenceExit(geofenceIds, clusterGeofenceExited,
                    exitComparisonRequiredWithPassiveLocation, areaGeofenceExited)
            else {
                //update geofences...
                if (geofenceIds.isNotEmpty())
                    SpotGeofenceEventReceiver().onGeofenceEvent(geofenceIds, SpotEventReceiver.EventType.EXIT)
                // A cluster exit rebuilds everything through startTracking, which also adds a new
                // area geofence. That is why the EAGER request and the area refresh apply only
                // when no cluster was exited.
                if (clusterGeofenceExited) {
                    startTracking()
                } else { //no cluster geofence exited...
                    if (exitComparisonRequiredWithPassiveLocation) {
                        if (Logz.isLoggingEnabled)
                            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "Exiting geofence, but accuracy too bad (${triggeredLocation?.
                                accuracy}), will request EAGER location update")
                        // Passes false for manual checking, so the new fix only refreshes location
                        // state.
                        requestLocationUpdate(Selravik.ScanMode.EAGER, false, EmptyCallback())
                    }
                    if (areaGeofenceExited) refreshMonitoredArea()
                }
            }
        }
    }

    fun onGeofenceTrigger(
            geofenceTransitionType: Int,
            triggeredGeofenceIds: Array<String>,
            triggeredLocation: Location?,
            runViaWorker: Boolean
    ) {
        // Only the Play Services enter and exit transition codes are handled, and any other type,
        // such as dwell, is ignored.
        when (geofenceTransitionType) {
            com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_ENTER -> onGeofenceEnter(triggeredGeofenceIds, runViaWorker)
            com.google.android.gms.location.Geofence.GEOFENCE_TRANSITION_EXIT -> onGeofenceExit(triggeredGeofenceIds, triggeredLocation, runViaWorker)
        }
    }

    fun isLocationAuthorized(): Boolean {
        val context: Context = ContextProvider.applicationContext

        // Up to API 28, coarse or fine permission is enough. From API 29,
        // ACCESS_BACKGROUND_LOCATION is also required. Each permission is checked for this
        // process's pid and uid.
        return if (Build.VERSION.SDK_INT <= 28) isStandardLocationAuthorized() else
        {
            val backgroundLocation: Boolean = (context.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED)
            val standardLocationAuthorized: Boolean = isStandardLocationAuthorized()
            val isLocationAuthorized : Boolean = backgroundLocation && standardLocationAuthorized
            if (!isLocationAuthorized) {
                if (Logz.isLoggingEnabled) Logz.doLog(
                        LogzLevel.WARN,
                        outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                        "isLocationAuthorized - false"
                    )
            }
            isLocationAuthorized
        }
    }

    private fun isStandardLocationAuthorized(): Boolean {
        val context = ContextProvider.applicationContext
        val approxLocation: Boolean = (context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Process.myPid(), Process.myUid())
            == PackageManager.PERMISSION_GRANTED)
        val preciseLocation: Boolean = (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
            == PackageManager.PERMISSION_GRANTED)
        // Either coarse or fine permission is enough.
        val isLocationAuthorized = approxLocation || preciseLocation
        if (!isLocationAuthorized) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                    LogzLevel.DEBUG,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "isLocationAuthorized - false"
            )
        }
        return isLocationAuthorized
    }

    /**
     * True if the GPS or the network provider is enabled, and the network provider is checked only
     * when GPS is off. An exception from either check is logged and counts as disabled.
     */
    fun isLocationEnabled(): Boolean {
        val context = ContextProvider.applicationContext
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var isLocationEnabled = false
        try {
            isLocationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
        }
        if (!isLocationEnabled) {
            try {
                isLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (e: Exception) {
                if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
            }
        }
        return isLocationEnabled
    }

    fun stopTracking(callback: Callback<Void>) {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "stopTracking")
        init()
        // Missing permission is only logged, and stopping proceeds anyway.
        if (!isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                    LogzLevel.ERROR,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Location is not authorized"
            )
        }
        // Workers are cancelled before the backend's stopTracking gets the callback.
        stopLocationUpdates()
        locationTracking?.stopTracking(callback)
    }

    /**
     * Starts tracking the nearest [Geofence]s, a cluster geofence for the rest and the monitored area geofence
     */
    fun startTracking() {
        // Returns silently when location is off or not authorised, so registrations stay as they
        // were.
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "startTracking")
        init()
        if (!isLocationEnabled()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                    LogzLevel.ERROR,
                    outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                    "Location is not enabled"
            )
            return
        }
        if (!isLocationAuthorized()) {
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.ERROR,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "Location is not authorized"
            )
            return
        }
        val location = lastKnownLocation
        if (location != null) {
                    // With more than 10 geofences stored, only the nearest ones found by search
                    // are candidates. Otherwise every stored geofence is a candidate.
                    val spotGeofencesList : Collection<Geofence> = if (DBManager.getGeofenceCount() > MAX_NUMBER_OF_GEOFENCES)
                        Selravik.getNearestGeofences(location.longitude, location.latitude)
                    else
                        DBManager.findAllGeofences()

                    val geofencesList : MutableList<GeofenceImpl>
                    if (spotGeofencesList.isNotEmpty()) {
                        // For example, 9 candidates give 9 + 1 = 10, which is not more than 10, so
                        // all 9 are registered directly. With 10 or more candidates, a cluster
                        // geofence is used.
                        if (spotGeofencesList.size + 1 > MAX_NUMBER_OF_GEOFENCES) { // longer than phones limit, need to select nearest geofences and have one "cluster" geofence representing the rest..
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "Too many geofences to track, will select the nearest ones"
                            )

                            val activeGeofencedIds = SelravikStorage.selravikEventsSharedPreferences.getActiveGeofences()
                            var numberOfActiveGeofences = activeGeofencedIds?.size?:0
                            // Slots left for non-active geofences after reserving one for the
                            // cluster. For example, 3 active gives 10 - 1 - 3 = 6.
                            var numberOfNearestGeofences = MAX_NUMBER_OF_GEOFENCES - 1 - numberOfActiveGeofences
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "numberOfActiveGeofences=$numberOfActiveGeofences"
                            )
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "numberOfNearestGeofences=$numberOfNearestGeofences"
                            )

                            val orderedGeofences: MutableList<Geofence> = mutableListOf()
                            orderedGeofences.addAll(spotGeofencesList)
                            Collections.sort(orderedGeofences, GeofenceDistanceComparator(location.latitude, location.longitude))
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "orderedGeofences=$orderedGeofences"
                            )

                            //unique list of active and nearest geofences that could be tracked on device...
                            val personalizedGeofenceList = mutableListOf<Geofence>()

                            //select the active and nearest geofences...
                            var nextNearestGeofence: Geofence? = null
                            var i = 0
                            // Active geofences take their slot wherever they fall in the distance
                            // order, and others fill the nearest slots in order. The first
                            // geofence that finds no slot becomes nextNearestGeofence. The loop
                            // stops once both counters reach zero.
                            while (i < orderedGeofences.size && (numberOfActiveGeofences > 0 || numberOfNearestGeofences > 0)) {
                                val geofence = orderedGeofences[i]
                                val geofenceId = geofence.geofenceId
                                if (numberOfActiveGeofences > 0 && activeGeofencedIds != null && geofenceId != null &&
                                    activeGeofencedIds.contains(geofenceId)) {

                                    activeGeofencedIds.remove(geofenceId)
                                    personalizedGeofenceList.add(geofence)
                                    numberOfActiveGeofences -= 1
                                } else {
                                    if (numberOfNearestGeofences > 0) {
                                        personalizedGeofenceList.add(geofence)
                                        numberOfNearestGeofences -= 1
                                    } else if (nextNearestGeofence == null) {
                                        nextNearestGeofence = geofence
                                    }
                                }
                                i += 1
                            }
                            // When the loop stopped on zero counters, i points at the first
                            // unvisited geofence. For example, 12 candidates with none active fill
                            // indices 0 to 8 and leave i at 9. When the list ran out, the last
                            // geofence is used.
                            if (nextNearestGeofence == null) nextNearestGeofence = orderedGeofences[if (i >= orderedGeofences.size) orderedGeofences.size - 1 else i] //get geofence beyond unique (active/nearest limit)

                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "nextNearestGeofence: $nextNearestGeofence"
                            )
                            // Centred on the user, with radius equal to the distance to the
                            // nearest unselected geofence's centre. Leaving it means that geofence
                            // may be near, and the exit handling calls startTracking to reselect.
                            val superGeofenceImpl: Geofence = Geofence().apply{
                                geofenceId = CLUSTER_GEOFENCE+System.currentTimeMillis()
                                latitude = location.latitude
                                longitude = location.longitude
                                radius = GeofenceUtils.getDistanceInMeters(location.latitude, location.longitude, nextNearestGeofence!!.latitude,
                                        nextNearestGeofence!!.longitude)
                            }
                            personalizedGeofenceList.add(superGeofenceImpl)
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "_lastKnownLocation=$location"
                            )
                            if (Logz.isLoggingEnabled) Logz.doLog(
                                LogzLevel.DEBUG,
                                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                                "nearestGeofences: $personalizedGeofenceList"
                            )
                            geofencesList = convertToGeofences(personalizedGeofenceList)
                        } else {
                            geofencesList = convertToGeofences(spotGeofencesList)
                        }
                    } else {
                        if (Logz.isLoggingEnabled) Logz.doLog(
                            LogzLevel.DEBUG,
                            outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                            "Empty geofences"
                        )
                        geofencesList = mutableListOf()
                    }

                    // Clears the pending flag before registering, so the next fix does not start
                    // tracking again.
                    startTracking = false
                    // The area geofence is appended after selection, so it is registered even when
                    // the candidate list is empty.
                    addMonitoredAreaGeofence(geofencesList)
                    locationTracking?.reStartTracking(geofencesList, EmptyCallback())

        } else {
            // Deferred: the four-argument updateLastKnownLocation calls startTracking when the
            // next fix arrives.
            startTracking = true
            if (Logz.isLoggingEnabled) Logz.doLog(
                LogzLevel.DEBUG,
                outerClassSimpleNameInternalOnlyDoNotUseKThxBye(),
                "_lastKnownLocation=null - scheduling startTracking after updateLastKnownLocation"
            )
            // we need to scheduleOnce startTracking and call once the next _lastKnownLocation is updated
        }
    }

    fun successGettingProjectGeofences(response:ProjectGeofencesResponse?) {
        if (Logz.isLoggingEnabled)
            Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "successGettingProjectGeofences")
        // A null response stores null spots and no sites. The sites array is passed as a copy
        // through the vararg.
        val sites = response?.sites ?: arrayOf()
        SelravikStorage.saveSpotsAndSitesResponse(response?.spots, *sites.copyOf())
    }

    /**
     * Entry point for each new fix. It runs either the deferred startTracking, which selects
     * around the fix just cached, or the manual check, never both in one call.
     */
    fun updateLastKnownLocation(longitude: Double, latitude: Double, accuracy: Float,
                                checkGeofencesManually: Boolean) {
        init()

        updateLastKnownLocation(longitude, latitude, accuracy)

        if (startTracking) { // geofence tracking not started yet, will start it after the first lastKnownLocation has been set
            startTracking()
        } else if (checkGeofencesManually) {
            runManualGeofenceCheck(longitude, latitude, accuracy)
        }
    }

    fun refreshMonitoredArea() {
        if (Logz.isLoggingEnabled) Logz.doLog(LogzLevel.DEBUG, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), "refreshMonitoredArea")
        // Runs the network call synchronously, and only on success are registrations rebuilt from
        // the new data.
        val projectGeofencesResponse = getMonitoredProjectGeofences()
        if (projectGeofencesResponse.isSuccess) {
            startTracking()
        }
    }

    /**
     * True as soon as any active spot has at least one active geofence. False when there are no
     * active spots.
     */
    fun hasActiveSpotGeofences(): Boolean {
        val selravikEventsSharedPreferences = SelravikStorage.selravikEventsSharedPreferences
        val spotIds = selravikEventsSharedPreferences.getActiveSelravik()

        spotIds?.let {
            for (spot in spotIds) {
                selravikEventsSharedPreferences.getActiveGeofencesForSpot(spot)?.let {
                    if (it.isNotEmpty())
                        return true
                }
            }
        }
        return false
    }

    /**
     * Becomes true after the first init and stays true for the process.
     */
    fun isInitialised(): Boolean {
        return locationTracking != null
    }
}
