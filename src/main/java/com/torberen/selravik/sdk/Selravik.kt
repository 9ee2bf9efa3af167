/*
 * Acts as the single entry point of the SDK: it initializes a project against the server, keeps
 * the device registration and project data in sync, and starts or stops beacon scanning and
 * geofence tracking. Public methods first check initialization, then hand blocking network work to
 * JobManager.execute and post listener results back through JobManager.runOnUiThread. Persistent
 * state lives in SelravikStorage and DBManager. This object caches the API client, the
 * feature-support flags and the repeating foreground scan runnable. Intervals, durations and power
 * modes come from the stored project config, picked by the stored scan mode and app mode. Project
 * data refresh is two-step: a server modified date newer than the local one schedules an update,
 * and a later checkAndUpdateProjectData runs it once no spots are active.
 */
package com.torberen.selravik.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.core.content.ContextCompat
import com.torberen.proximity.ble.BleManager
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.api.ApiResult
import com.torberen.sdk.core.api.request.Extension
import com.torberen.sdk.core.api.request.SelravikDeviceRequest
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.sdk.core.util.LocalzRegion
import com.torberen.sdk.core.util.NetworkUtils
import com.torberen.sdk.core.util.localzSDKVersionName
import com.torberen.selravik.sdk.api.ApiUtils
import com.torberen.selravik.sdk.api.SelravikApi
import com.torberen.selravik.sdk.api.request.v1.ActivityReportRequest
import com.torberen.selravik.sdk.api.request.v1.DeviceIdentityRequest
import com.torberen.selravik.sdk.api.request.v1.ProjectDataRequest
import com.torberen.selravik.sdk.api.request.v1.ProjectRequest
import com.torberen.selravik.sdk.api.request.v1.SiteSpotsRequest
import com.torberen.selravik.sdk.api.response.v1.DeviceRegisterResponse
import com.torberen.selravik.sdk.api.response.v1.DeviceUpdateResponse
import com.torberen.selravik.sdk.api.response.v1.ProjectResponse
import com.torberen.selravik.sdk.api.response.v1.SiteSpotsResponse
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.exceptions.DeviceNotFoundException
import com.torberen.selravik.sdk.exceptions.DeviceNotSupportedException
import com.torberen.selravik.sdk.exceptions.NoInternetConnectionException
import com.torberen.selravik.sdk.exceptions.SelravikException
import com.torberen.selravik.sdk.geofence.GeofenceImpl
import com.torberen.selravik.sdk.jobs.JobManager
import com.torberen.selravik.sdk.jobs.ReportActivityWorker
import com.torberen.selravik.sdk.listeners.InitializationListenerAdapter
import com.torberen.selravik.sdk.models.Geofence
import com.torberen.selravik.sdk.models.Project
import com.torberen.selravik.sdk.models.Projects
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot
import com.torberen.selravik.sdk.utils.GeofenceUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * As a Kotlin object, all state below is process-wide and shared by every calling thread.
 */
object Selravik {

    /**
     * Application-wide context, taken from ContextProvider when the object is first loaded;
     * internal helpers use it instead of the caller's context.
     */
    private val context = ContextProvider.applicationContext

    /**
     * Posts the repeating foreground scan runnables, so every scheduled scan pass after the first
     * starts on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Guards every read and write of scanOnceRunnable, which is touched both from background jobs
     * and from the main-thread handler.
     */
    private val scanOnceLock = ReentrantLock()

    /**
     * Cached API client; null means the next getSelravikApi call rebuilds it with the headers
     * stored at that moment.
     */
    private var selravikApi: SelravikApi? = null
    /**
     * Null until first checked; hasBleSupport fills it from preferences or a live check, and
     * initialize always overwrites it with a live check.
     */
    private var supportsBluetoothLE: Boolean? = null
    /**
     * Same lazy caching as supportsBluetoothLE, applied to the location system feature.
     */
    private var supportsLocation: Boolean? = null

    /**
     * The current repeating foreground scan task; null when no foreground cycle is scheduled or
     * when beacon monitoring is not required.
     */
    private var scanOnceRunnable: Runnable? = null

    /**
     * Handles delivery of spot and site events; broadcastSiteEvent and reportSpotEvent forward to
     * it.
     */
    internal var spotEventReporter = SpotEventReporter()

    /**
     * Started and stopped only through setScanning, so activity recognition follows the scanning
     * flag.
     */
    private var activityTracker = ActivityTracker()

    /**
     * Stored with setAppMode; it chooses between the foreground and background variant of every
     * interval, duration and exit delay lookup.
     */
    enum class AppMode {
        FOREGROUND, BACKGROUND
    }

    /**
     * Preference keys read by hasBleSupport and hasLocationSupport; their stored string values are
     * parsed with toBoolean.
     */
    const val SUPPORT_BLE = "SUPPORT_BLE"
    const val SUPPORT_LOCATION = "SUPPORT_LOCATION"

    /**
     * Each extra key is prefixed with this object's fully qualified class name, giving values such
     * as com.torberen.selravik.sdk.Selravik.EXTRA_SITE.
     */
    @JvmField
    val EXTRA_SELRAVIK: String = Selravik::class.java.name + ".EXTRA_SELRAVIK"

    @JvmField
    val EXTRA_SITE: String = Selravik::class.java.name + ".EXTRA_SITE"

    @JvmField
    val EXTRA_INTEGRATION: String = Selravik::class.java.name + ".EXTRA_INTEGRATION"

    const val BROADCAST_DISTANCE = ".SPOT_BEACON_DISTANCE_UPDATED"
    const val BROADCAST_CLOSEST_BEACON = ".SELRAVIK_ON_CLOSEST_BEACON"
    const val BROADCAST_ENTER = ".SELRAVIK_ON_SPOT_ENTER"
    const val BROADCAST_EXIT = ".SELRAVIK_ON_SPOT_EXIT"
    const val BROADCAST_INTEGRATION_RESPONDED = ".SELRAVIK_ON_INTEGRATION_RESPONDED"
    const val BROADCAST_SITE_ENTER = ".SELRAVIK_ON_SITE_ENTER"
    const val BROADCAST_SITE_EXIT = ".SELRAVIK_ON_SITE_EXIT"

    /**
     * Divides the search radius in meters to get the degree offset used by getNearestGeofences;
     * with the default 100000 m radius the offset is about 0.667 degrees.
     */
    private const val METERS_PER_DEGREE = 150000.0


    /**
     * The different scan modes.
     */
    enum class ScanMode(val mode: String) {
        PASSIVE("PASSIVE"),
        NORMAL("NORMAL"),
        EAGER("EAGER"),
        SMART("SMART");

        companion object {
            /**
             * Matches the stored string against each mode; null or any string that matches no mode
             * returns EAGER rather than NORMAL.
             */
            fun getByMode(mode: String?): ScanMode {
                return values().find { it.mode == mode } ?: EAGER
            }
        }
    }

    /**
     * @suppress
     */
    @Deprecated("Use Selravik. from Kotlin", ReplaceWith(""))
    @JvmStatic
    fun getInstance(): Selravik {
        // Returns the object itself, so Java callers can keep using a singleton accessor.
        return this
    }

    /**
     * Get device id.
     */
    fun getDeviceId(context: Context): String? {
        // Reads the id from storage whatever context is passed. It stays null until registerDevice
        // stores an id from a successful response.
        return SelravikStorage.retrieveDeviceId()
    }

    /**
     * Get [geofence] power scan [ScanMode].
     */
    internal fun getGeofenceRefreshPower(): ScanMode {
        // Picks one of six project config values from the stored scan mode and app mode. For
        // example, PASSIVE together with BACKGROUND selects the passive background value.
        val appMode = SelravikStorage.retrieveAppMode()
        val scanMode = SelravikStorage.retrieveScanMode()
        val project = SelravikStorage.retrieveProject()
        // SMART, NORMAL and any other mode share the normal branch. Any app mode other than
        // FOREGROUND selects the background value.
        return when (scanMode) {
            ScanMode.EAGER -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshPowerModeEagerForeground(project)
            else
                Projects.getGeofenceRefreshPowerModeEagerBackground(project)
            ScanMode.PASSIVE -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshPowerModePassiveForeground(project)
            else
                Projects.getGeofenceRefreshPowerModePassiveBackground(project)
            else -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshPowerModeNormalForeground(project)
            else
                Projects.getGeofenceRefreshPowerModeNormalBackground(project)
        }
    }

    /**
     * Get [geofence] power scan [ScanMode].
     */
    fun getGeofencePowerScanMode(context: Context): ScanMode {
        // Public wrapper; the context is not consulted, and the result comes from the stored scan
        // mode, app mode and project config.
        return getGeofenceRefreshPower()
    }

    /**
     * Use Selravik console to control geofence power scan mode
     *
     * Set geofence powers scan [ScanMode].
     */
    @Deprecated("Use Selravik console to control geofence power scan mode")
    fun setGeofencePowerScanMode(context: Context, powerScanMode: ScanMode?): ScanMode? {
        // Forwards with restartScanning false, so only the config values change and any running
        // scan is left alone.
        return setGeofencePowerScanMode(context, powerScanMode, false)
    }

    /**
     * Use Selravik console to control geofence power scan mode
     *
     * Set [geofence] power scan [ScanMode].
     */
    @Deprecated("Use Selravik console to control geofence power scan mode")
    fun setGeofencePowerScanMode(
        context: Context,
        powerScanMode: ScanMode?,
        restartScanning: Boolean
    ): ScanMode? {
        // A null mode changes nothing and is returned as is.
        if (powerScanMode != null) {
            // Writes the mode into both normal-mode config fields of the project returned by
            // storage, whatever scan mode is current.
            SelravikStorage.retrieveProject()?.apply {
                config?.geofenceRefreshPowerModeNormalBackground = powerScanMode.mode
                config?.geofenceRefreshPowerModeNormalForeground = powerScanMode.mode

            }
            // Without initialization nothing is restarted, but the mode is still returned to the
            // caller.
            if (!isInitialized(context)) {
                log(LogzLevel.WARN, "SDK not initialised")
                return powerScanMode
            }
            if (restartScanning && isScanningForSelravik(context)) {
                // EAGER first asks for an immediate location update, then periodic updates restart
                // with the stored refresh interval and the new mode.
                if (powerScanMode == ScanMode.EAGER) {
                    getSelravikLocationManager().requestLocationUpdate(powerScanMode, false, EmptyCallback())
                }
                getSelravikLocationManager().startLocationUpdates(
                    getGeofenceRefreshInterval(),
                    powerScanMode
                )
            }
        }
        return powerScanMode
    }

    /**
     * Get [geofence] refresh interval in milliseconds.
     */
    internal fun getGeofenceRefreshInterval(): Long {
        // Uses the same scan-mode and app-mode selection as getGeofenceRefreshPower, but reads
        // interval values in milliseconds.
        val appMode = SelravikStorage.retrieveAppMode()
        val scanMode = SelravikStorage.retrieveScanMode()
        val project = SelravikStorage.retrieveProject()
        return when (scanMode) {
            ScanMode.EAGER -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshIntervalEagerForeground(project)
            else
                Projects.getGeofenceRefreshIntervalEagerBackground(project)
            ScanMode.PASSIVE -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshIntervalPassiveForeground(project)
            else
                Projects.getGeofenceRefreshIntervalPassiveBackground(project)
            else -> if (appMode == AppMode.FOREGROUND)
                Projects.getGeofenceRefreshIntervalNormalForeground(project)
            else
                Projects.getGeofenceRefreshIntervalNormalBackground(project)
        }
    }

    /**
     * Get [beacon] scan interval in milliseconds.
     */
    internal fun getBeaconScanInterval(): Long {
        val appMode = SelravikStorage.retrieveAppMode()
        val scanMode = SelravikStorage.retrieveScanMode()
        val project = SelravikStorage.retrieveProject()
        // Selected like the other lookups, then raised to a floor below.
        var scanIntervalMs = when (scanMode) {
            ScanMode.EAGER -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanIntervalEagerForeground(project)
            else
                Projects.getBeaconScanIntervalEagerBackground(project)
            ScanMode.PASSIVE -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanIntervalPassiveForeground(project)
            else
                Projects.getBeaconScanIntervalPassiveBackground(project)
            else -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanIntervalNormalForeground(project)
            else
                Projects.getBeaconScanIntervalNormalBackground(project)
        }
        // Applies a floor of 100 ms: a configured 40 ms becomes 100 ms with a warning, while 100
        // ms and above pass unchanged.
        if (scanIntervalMs < 100) {
            log(
                LogzLevel.WARN,
                "Beacon scan interval is too small ($scanIntervalMs ms), will override it to 100 ms to preserve battery life"
            )
            scanIntervalMs = 100
        }
        return scanIntervalMs
    }

    /**
     * Get [beacon] scan duration in milliseconds.
     */
    internal fun getBeaconScanDuration(): Long {
        // Same selection as getBeaconScanInterval, but with no minimum applied to the duration.
        val appMode = SelravikStorage.retrieveAppMode()
        val scanMode = SelravikStorage.retrieveScanMode()
        val project = SelravikStorage.retrieveProject()
        return when (scanMode) {
            ScanMode.EAGER -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanDurationEagerForeground(project)
            else
                Projects.getBeaconScanDurationEagerBackground(project)
            ScanMode.PASSIVE -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanDurationPassiveForeground(project)
            else
                Projects.getBeaconScanDurationPassiveBackground(project)
            else -> if (appMode == AppMode.FOREGROUND)
                Projects.getBeaconScanDurationNormalForeground(project)
            else
                Projects.getBeaconScanDurationNormalBackground(project)
        }
    }

    /**
     * Check if `Bluetooth LE` is supported on the device.
     */
    internal fun supportsBluetoothLE(): Boolean = BleManager.getInstance().hasBleSupport(context)

    /**
     * Check if `Location` is supported on the device.
     */
    internal fun supportsLocation(): Boolean = context.packageManager.hasSystemFeature(
        PackageManager.FEATURE_LOCATION
    )

    /**
     * Check if `Bluetooth LE` is supported on the device.
     * First check the local cache, then device-specific determination.
     */
    fun hasBleSupport(context: Context): Boolean {
        // Preferences are read only while the in-memory cache is null. A stored string other than
        // true parses as false, and a missing one falls back to the live BleManager check.
        if (supportsBluetoothLE == null) {
            supportsBluetoothLE = SelravikStorage.sharedPreferences.getString(SUPPORT_BLE, null)?.toBoolean()
                ?: supportsBluetoothLE()
        }
        // The elvis throw fires only if another thread resets the field between the assignment
        // above and this read.
        return supportsBluetoothLE ?: throw AssertionError("Set to null in another thread")
    }

    /**
     * Check if `Location` is supported on the device.
     * First check the local cache, then device-specific determination.
     */
    fun hasLocationSupport(context: Context): Boolean {
        // Same order as hasBleSupport: cache first, then preference, then the live check of the
        // location system feature.
        if (supportsLocation == null) {
            supportsLocation = SelravikStorage.sharedPreferences.getString(SUPPORT_LOCATION, null)?.toBoolean()
                ?: supportsLocation()
        }
        return supportsLocation ?: throw AssertionError("Set to null in another thread")
    }

    /**
     * Check if `Location` is enabled on the device.
     */
    fun isLocationEnabled(context: Context): Boolean {
        // Short-circuits on missing support, so the location manager is not asked on devices
        // without location.
        return hasLocationSupport(context) && getSelravikLocationManager().isLocationEnabled()
    }

    /**
     * Check if `Location` is authorized for this application.
     */
    fun isLocationAuthorized(context: Context): Boolean {
        // Authorization is asked of the location manager only when the device has the location
        // feature; otherwise the result is false.
        return hasLocationSupport(context) && getSelravikLocationManager().isLocationAuthorized()
    }

    /**
     * Check if `Geofence` monitoring is required for this application.
     */
    internal fun isGeofenceMonitoringRequired(): Boolean {
        // Decided by the stored project; Projects receives null when no project has been stored
        // yet.
        return Projects.isGeofenceMonitoringRequired(getProject(context))
    }

    /**
     * Check if the `Beacon` monitoring is required for this application.
     */
    internal fun isBeaconMonitoringRequired(): Boolean {
        return Projects.isBeaconMonitoringRequired(getProject(context))
    }

    /**
     * Get the location manager.
     */
    internal fun getSelravikLocationManager(): SelravikLocationManager {
        // SelravikLocationManager is a single object; init is called on every access, so callers
        // never need to initialize it themselves.
        val manager = SelravikLocationManager
        manager.init()
        return manager
    }

    /**
     * Check if `Bluetooth LE` is enabled on the device.
     */
    fun isBleEnabled(context: Context): Boolean {
        // Support comes from the cached check, while the enabled state is asked of BleManager on
        // each call.
        return hasBleSupport(context) && BleManager.getInstance().isEnabled(context)
    }

    /**
     * Check if `Bluetooth LE` is authorized for this application (`Location` is required).
     */
    fun isBleAuthorized(context: Context): Boolean {
        // Only ACCESS_FINE_LOCATION is checked; no Bluetooth-specific permission is part of this
        // result.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if the device is connected to the Internet.
     */
    internal fun isNetworkConnected(): Boolean {
        // Uses the application context, so callers need no context of their own.
        return NetworkUtils.isNetworkAvailable(ContextProvider.applicationContext)
    }

    internal fun getPresentModeSession(): Int {
        // Read from the stored project config through Projects, with null passed when no project
        // is stored.
        return Projects.getPresentModeSession(getProject(context))
    }

    internal fun getUserActivity(): Int {
        // The stored activity is used only while scanning is on and activity recognition is
        // enabled; otherwise the fixed value 4 is returned.
        return if (isScanningForSelravik(context) && isActivityRecognitionEnabled())
            SelravikStorage.userActivity
        else
            4
    }

    fun enableActivityRecognition(context: Context, enable: Boolean): Boolean {
        // Stores the default flag, but the return value reports Google Play services availability,
        // not whether recognition will actually run.
        SelravikStorage.setActivityRecognitionEnabledByDefault(enable)
        return CommonUtils.isGooglePlayServicesAvailable()
    }

    fun enableSmoothing(context: Context, enable: Boolean) {
        SelravikStorage.setSmoothing(enable)
        // Turning smoothing off also clears SelravikSmoothingManager, so stale smoothed values are
        // not reused if smoothing is turned on again.
        if (!enable) {
            SelravikSmoothingManager.clear()
        }
    }

    internal fun isActivityRecognitionEnabled(): Boolean {
        // Projects combines the stored project config, which may be null, with the app's default
        // flag.
        return Projects.isActivityRecognitionEnabled(
            SelravikStorage.retrieveProject(),
            SelravikStorage.isActivityRecognitionEnabledByDefault()
        )
    }

    internal fun getActivityRecognitionDetectionInterval(): Long {
        // EAGER detects every 5 s, PASSIVE every 30 s, and NORMAL or SMART every 10 s.
        return when (SelravikStorage.retrieveScanMode()) {
            ScanMode.EAGER -> 5000L
            ScanMode.PASSIVE -> 30000L
            else -> 10000L
        }
    }

    /**
     * Whether the project config enables reporting of trigger events.
     */
    internal fun isReportTriggerEvents(): Boolean {
        return Projects.isReportTriggerEvents(getProject(context))
    }

    /**
     * Whether the project config enables reporting of spot events.
     */
    internal fun isReportSpotEvents(): Boolean {
        return Projects.isReportSpotEvents(getProject(context))
    }


    /**
     * Get [beacon] exit delay in milliseconds.
     */
    internal fun getBeaconExitDelay(): Int {
        val appMode = SelravikStorage.retrieveAppMode()
        val project = SelravikStorage.retrieveProject()
        // BACKGROUND uses the background exit delay; FOREGROUND and any other stored value use the
        // plain one.
        return when (appMode) {
            AppMode.BACKGROUND -> Projects.getBeaconExitDelayBackground(project)
            else -> Projects.getBeaconExitDelay(project)
        }
    }

    /**
     * Get [geofence] exit delay in milliseconds.
     */
    internal fun getGeofenceExitDelay(): Int {
        val project = getProject(context)
        return Projects.getGeofenceExitDelay(project)
    }

    /**
     * Get [geofence] search radius in meters.
     */
    internal fun getGeofenceSearchRadius(): Int {
        val project = getProject(context)
        // Defaults to 100000 m when no project is stored or the project has no radius;
        // getNearestGeofences and getProjectDetails both use this value.
        return project?.geofenceSearchRadius ?: 100000

    }

    /**
     * Broadcast site event
     *
     * @param site
     * @param eventName
     */
    internal fun broadcastSiteEvent(site: Site, eventName: String) {
        log(LogzLevel.DEBUG, "broadcastSiteEvent")
        spotEventReporter.broadcastSiteEvent(site, eventName)

    }

    internal fun reportActivity(activityReportRequest: ActivityReportRequest?) {
        log(LogzLevel.DEBUG, "reportActivity")
        // Null requests, and requests whose records are null or empty, are dropped without
        // scheduling ReportActivityWorker.
        if (activityReportRequest != null && activityReportRequest.records?.isNotEmpty() == true) {
            ReportActivityWorker.executeReportActivity(activityReportRequest)
        }
    }

    /**
     * Report spotEvent
     *
     * @param spot
     * @param records
     * @param eventName
     */
    internal fun reportSpotEvent(spot: Spot?, records: ActivityReportRequest?, eventName: String) {
        log(LogzLevel.DEBUG, "reportSpotEvent")
        spotEventReporter.reportSpotEvent(spot, records, eventName)
    }

    fun isInitialized(context: Context): Boolean {
        // All four stored values must be present. Clearing any of them, as removeDeviceId does
        // during re-initialization, makes every public API treat the SDK as uninitialized.
        return SelravikStorage.retrieveProjectId() != null
            && SelravikStorage.retrieveClientKey() != null
            && SelravikStorage.retrieveDeviceId() != null
            && SelravikStorage.retrieveProject() != null
    }

    fun setDebug(context: Context, debug: Boolean) {
        // Persists the flag, and also toggles BleManager debugging and the log extension at the
        // bottom of this file.
        SelravikStorage.setDebugFlag(debug)
        BleManager.getInstance().setDebug(context, debug)
        Logz.isLoggingEnabled = debug
    }

    /**
     * Set tags so that Selravik can be filtered.
     */
    fun setSpotTags(context: Context, spotTags: Set<String>) {
        // The stored tags are sent with the site spot request in requestNearestSiteSelravik.
        SelravikStorage.storeTags(spotTags)
    }

    fun setSpotAttributes(context: Context, spotAttributes: Map<String, String>?) {
        // The stored attributes are sent alongside the tags in requestNearestSiteSelravik; null is
        // passed to storage as is.
        SelravikStorage.storeAttributes(spotAttributes)
    }

    /**
     * Initialize Selravik.
     * @param context the context
     * @param projectId the project id (per API key)
     * @param clientKey the client key (per API key)
     * @param initializationListenerAdapter callback is run when done
     * @param startScanning automatically start scanning for Selravik
     * @return TRUE/FALSE whether all initialization stats checked came back valid
     */
    fun initialize(
        context: Context,
        projectId: String,
        clientKey: String,
        initializationListenerAdapter: InitializationListenerAdapter,
        startScanning: Boolean
    ): Boolean {
        // Defaults the environment to PROD.
        return initialize(
            context,
            projectId,
            clientKey,
            LocalzEnvironment.PROD,
            initializationListenerAdapter,
            startScanning
        )
    }

    /**
     * Initialize Selravik.
     * @param context the context
     * @param projectId the project id (per API key)
     * @param clientKey the client key (per API key)
     * @param environment the environment
     * @param initializationListenerAdapter callback is run when done
     * @param startScanning automatically start scanning for Selravik
     * @return TRUE/FALSE whether all initialization stats checked came back valid
     */
    fun initialize(
        context: Context,
        projectId: String,
        clientKey: String,
        environment: LocalzEnvironment,
        initializationListenerAdapter: InitializationListenerAdapter,
        startScanning: Boolean
    ): Boolean {
        // Returns true as soon as preparation starts. The success or failure of registration and
        // the project fetch arrives later through the listener.
        log(LogzLevel.DEBUG, "initialize")

        // Live checks here replace any cached or stored values; storeFeaturesSupport then persists
        // them for hasBleSupport and hasLocationSupport.
        supportsBluetoothLE = supportsBluetoothLE()
        supportsLocation = supportsLocation()

        // Only a device lacking both features is rejected, since either one alone is enough to
        // continue. This error reaches the listener on the calling thread.
        if (supportsBluetoothLE != true && supportsLocation != true) {
            log(LogzLevel.ERROR, "This device does not support Bluetooth LE nor Location")
            initializationListenerAdapter.onError(
                DeviceNotSupportedException(
                    "This device does not support Bluetooth LE nor Location"
                )
            )
            return false
        }
        log(LogzLevel.DEBUG, "supportsBluetoothLE=$supportsBluetoothLE")
        log(LogzLevel.DEBUG, "supportsLocation=$supportsLocation")
        log(LogzLevel.DEBUG, "environment=$environment")

        SelravikStorage.storeFeaturesSupport(
            supportsBluetoothLE ?: false,
            supportsLocation ?: false
        )
        // A null id means no earlier registration, which makes prepareToInitialize register a new
        // device.
        val deviceId = SelravikStorage.retrieveDeviceId()
        prepareToInitialize(
            context,
            projectId, clientKey,
            deviceId,
            environment,
            initializationListenerAdapter,
            startScanning
        )
        return true
    }

    /**
     * Get availble sites
     */
    fun getAvailableSites(context: Context): List<Site> {
        val modelSites = DBManager.getAllSites()
        // Maps database rows into fresh Site objects, so callers get copies that are detached from
        // DBManager state.
        return modelSites.map {
            Site().apply {
                geofence = it.geofence
                siteId = it.siteId
                name = it.name
                tz = it.tz
                it.attributes?.let { attributes = HashMap(it) }
                // The geofence is first copied by reference above, then replaced here by a new
                // Geofence that holds the same coordinates and radius.
                it.geofence?.let {
                    geofence = Geofence().apply {
                        latitude = it.latitude
                        longitude = it.longitude
                        radius = it.radius
                    }
                }
            }
        }
    }

    /**
     * Get active spots
     *
     */
    fun getActiveSpots(context: Context): List<Spot> {
        log(LogzLevel.DEBUG, "getActiveSpots")
        val selravik = mutableListOf<Spot>()
        // Active spot ids come from the spot event preferences. Ids with no database row are
        // skipped with a warning, so the list can be shorter than the id set.
        val activeSpotIds = SelravikStorage.selravikEventsSharedPreferences.getActiveSelravik()
        if (activeSpotIds.isNotEmpty()) {
            activeSpotIds.forEach { activeSpotId ->
                val activeSpot = DBManager.getSpotBySpotId(activeSpotId)
                if (activeSpot != null) {
                    selravik.add(
                        Spot().apply {
                            spotId = activeSpot.spotId
                            siteId = activeSpot.siteId
                            name = activeSpot.name
                            description = activeSpot.description
                            tags = activeSpot.tags
                            activeSpot.attributes?.let { attributes = HashMap(it) }
                            activeSpot.geofence?.let {
                                geofence = Geofence().apply {
                                    latitude = it.latitude
                                    longitude = it.longitude
                                    radius = it.radius
                                }
                            }
                        }
                    )
                } else {
                    log(LogzLevel.WARN, "Active Spot is NULL")
                }
            }
        }
        return selravik

    }

    /**
     * Get current site
     */
    fun getCurrentSite(context: Context): Site? {
        log(LogzLevel.DEBUG, "getCurrentSite")
        val activeSiteIds = SelravikStorage.selravikEventsSharedPreferences.getActiveSites()
        var site: Site? = null
        if (activeSiteIds.isNotEmpty()) {
            // Returns the first active site id that still exists in the database and stops
            // looking; later ids matter only for the warning below.
            for (activeSiteId in activeSiteIds) {
                val activeSite = DBManager.getSiteBySiteId(activeSiteId)
                if (activeSite != null) {
                    site = Site().apply {
                        geofence = activeSite.geofence
                        siteId = activeSite.siteId
                        name = activeSite.name
                        tz = activeSite.tz
                        activeSite.attributes?.let { attributes = HashMap(it) }
                        activeSite.geofence?.let {
                            geofence = Geofence().apply {
                                latitude = it.latitude
                                longitude = it.longitude
                                radius = it.radius
                            }
                        }
                    }
                    break
                } else {
                    log(LogzLevel.WARN, "Active Site is NULL")
                }
            }
            // The warning counts ids, so it fires even when only one of several ids resolves to a
            // site.
            if (activeSiteIds.size > 1) {
                log(LogzLevel.WARN, "More than one active Site")
            }
        }
        return site
    }

    /**
     * Get list of spots for the given site
     */
    fun getSiteSpots(context: Context, siteId: String?): List<Spot> {
        log(LogzLevel.DEBUG, "getSiteSpots siteId=$siteId")
        val selravik = mutableListOf<Spot>()
        // A null site id yields an empty list without touching the database.
        siteId?.let {
            val siteSpots = DBManager.getSiteSpots(siteId)
            siteSpots.forEach {
                selravik.add(
                    Spot().apply {
                        spotId = it.spotId
                        this.siteId = it.siteId
                        name = it.name
                        description = it.description
                        tags = it.tags
                        it.attributes?.let { attributes = HashMap(it) }
                        it.geofence?.let {
                            geofence = Geofence().apply {
                                latitude = it.latitude
                                longitude = it.longitude
                                radius = it.radius
                            }
                        }
                    }
                )
            }
        }
        return selravik
    }

    /**
     * Built without a status code, so callers tell this case apart by its
     * NoInternetConnectionException cause.
     */
    private fun <T> noNetworkApiResult(): ApiResult<T> {
        return ApiResult.Builder<T>()
            .setErrorType(ApiResult.ErrorType.GENERIC)
            .setCause(NoInternetConnectionException("Device has no internet connection"))
            .build()
    }

    /**
     * Copies only the outcome fields and drops the response body, which lets getProjectDetails
     * return a result typed as Void.
     */
    private fun voidApiResult(apiResult: ApiResult<*>): ApiResult<Void> {
        return ApiResult.Builder<Void>()
            .setErrorType(apiResult.errorType)
            .setCause(apiResult.cause)
            .setCode(apiResult.code)
            .setMessage(apiResult.message)
            .setHeaders(apiResult.headers)
            .setStatusCode(apiResult.statusCode)
            .build()
    }

    /**
     * Register a Selravik device (automatically called during `initialize(..)`.
     */
    internal fun registerDevice(): ApiResult<DeviceRegisterResponse> {
        // Checked first, so no request is built or sent while offline.
        if (!isNetworkConnected()) {
            return noNetworkApiResult()
        }

        val request = SelravikDeviceRequest(context)
        log(LogzLevel.DEBUG, "running registerDevice")
        val response = getSelravikApi().registerDevice(request)
        if (response.isSuccess) {
            // A success without a device id leaves the stored id unchanged but still clears the
            // cached client.
            response.result?.deviceId?.let { deviceId ->
                SelravikStorage.storeDeviceId(deviceId)
            }
            // Init again to refresh headers cache
            selravikApi = null
        }
        return response
    }

    /**
     * Retrieve the project details (and nearby spots and sites when the location is known).
     */
    internal fun getProjectDetails(): ApiResult<Void> {
        log(LogzLevel.DEBUG, "getProjectDetails")
        if (!isNetworkConnected()) {
            return noNetworkApiResult()
        }
        val request = ProjectRequest()
        // Location is read only on devices with location support. With a known location, the
        // request asks for the project around it within getGeofenceSearchRadius.
        val lastKnownLocation = if (hasLocationSupport(context)) getLastKnownLocation() else null
        if (lastKnownLocation != null) {
            request.longitude = lastKnownLocation.longitude
            request.latitude = lastKnownLocation.latitude
            request.radius = getGeofenceSearchRadius()
        }
        val selravikApi = getSelravikApi()
        val response = selravikApi.getProject(request)
        if (response.isSuccess) {
            response.result?.let {
                onProjectGetSuccess(it)
            }
            // Records whether this fetch sent a location.
            SelravikStorage.isGeoRefreshRequested = lastKnownLocation != null
            // When the response carries no parseable modified date, the current UTC time is stored
            // instead, so later checks compare server dates against the time of this fetch.
            if (!rememberProjectDataModifiedDate(selravikApi.projectDataModifiedDate)) {
                SelravikStorage.projectDataModifiedDate = getProjectDataModifiedDateFormat().format(Date())
            }
            log(LogzLevel.DEBUG, "deleteDeviceIdentity onSuccess")
        }
        return voidApiResult(response)
    }

    fun onProjectGetSuccess(projectResponse: ProjectResponse) {
        log(LogzLevel.DEBUG, "onProjectGetSuccess")
        // Spots and sites are saved even when no project can be built from the response; in that
        // case the project stored earlier stays.
        val project = Project.getProject(projectResponse)
        val spots = projectResponse.spots
        // A missing sites array is replaced by an empty one before it is spread into the vararg.
        val sites = projectResponse.sites ?: emptyArray<Site>()
        SelravikStorage.saveSpotsAndSitesResponse(spots, *sites)
        if (project != null) {
            SelravikStorage.storeProject(project)
        } else {
            log(LogzLevel.ERROR, "project is null in onProjectGetSuccess")
        }
    }

    /**
     * Fetches the project data changed since the stored modified date and reports whether storage
     * applied any change.
     */
    internal fun projectDataUpdate(restartScanningIfRequired: Boolean): Boolean {
        val localProjectDataModifiedDate = SelravikStorage.projectDataModifiedDate
        log(
            LogzLevel.DEBUG,
            "projectDataUpdate localProjectDataModifiedDate=$localProjectDataModifiedDate"
        )
        var updated = false
        // Without a stored date, the request starts from the Unix epoch formatted in UTC, asking
        // for all data. The value is never null, so the block below always runs.
        val modifiedDate = localProjectDataModifiedDate ?: getProjectDataModifiedDateFormat().format(Date(0))
        modifiedDate?.let {
            // The return inside let exits projectDataUpdate with false while offline.
            if (!isNetworkConnected()) {
                log(LogzLevel.DEBUG, "Device has no internet connection")
                return false
            }

            val request = ProjectDataRequest()
            request.date = modifiedDate

            val selravikApi = getSelravikApi()
            val response = selravikApi.getProjectData(request)
            if (response.isSuccess) {
                // Storage decides whether the payload changed anything; on success the server's
                // modified date is also stored when it parses.
                updated = SelravikStorage.onProjectDataUpdated(response.result)
                rememberProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
            } else {
                log(LogzLevel.ERROR, "Error requesting Project Data API: $response")
            }
            // Scanning restarts only when data changed, the caller asked for a restart, and
            // scanning is already on; onExitSite is one such caller.
            if (updated && restartScanningIfRequired && isScanningForSelravik(context)) {
                log(LogzLevel.DEBUG, "projectDataUpdate restartScanning")
                startScanningForSelravik()
            }
        }
        return updated
    }

    internal fun onEnterSite(siteId: String) {
        log(LogzLevel.DEBUG, "onEnterSite siteId=$siteId")
        // Unknown site ids are only logged, and no broadcast is sent.
        val site = DBManager.getSiteBySiteId(siteId)
        site?.let {
            broadcastSiteEvent(it, BROADCAST_SITE_ENTER)
        } ?: log(LogzLevel.DEBUG, "onEnterSite site is null")
    }

    internal fun onExitSite(siteId: String) {
        val site = DBManager.getSiteBySiteId(siteId)
        site?.let {
            broadcastSiteEvent(it, BROADCAST_SITE_EXIT)
            // Leaving a site runs a non-forced project data check with restart allowed, so an
            // update that was held back while spots were active can apply now.
            checkAndUpdateProjectData(context, true, false)
        } ?: log(LogzLevel.DEBUG, "onExitSite site is null")
    }

    internal fun restartScanning() {
        log(LogzLevel.DEBUG, "restartScanning")
        // A restart is a plain start, because scanForBeacons stops BLE scanning itself before
        // starting it again.
        startScanningForSelravik()
    }

    private fun removeScanOnceRunnable() {
        // Cancels the pending foreground pass and forgets the runnable under the lock, so a
        // concurrent doForegroundScanOnce cannot post it again.
        scanOnceLock.withLock {
            scanOnceRunnable?.let {
                log(LogzLevel.DEBUG, "removeScanOnceRunnable")
                handler.removeCallbacks(it)
                scanOnceRunnable = null
            }
        }
    }

    /**
     * Runs one BLE scan pass with the cached UUIDs when Bluetooth is on and authorized and beacons
     * are required, then schedules the next pass.
     */
    private fun doForegroundScanOnce(scanIntervalMs: Long, scanDurationMs: Long) {
        val context = this.context
        if (isBleEnabled(context) && isBleAuthorized(context)) {
            if (isBeaconMonitoringRequired()) {
                val cachedUuids = SelravikStorage.retrieveUuidsToMonitor()
                log(LogzLevel.DEBUG, "cachedUuids: ${cachedUuids.contentToString()}")
                BleManager.getInstance()
                    .uuids(context, *cachedUuids)
                    .scanOnce(context, scanDurationMs, context.packageName)
            } else {
                log(LogzLevel.DEBUG, "Skipping BleManager.scanOnce isBeaconMonitoringRequired=false")
            }
        } else {
            log(LogzLevel.DEBUG, "Bluetooth is not enabled or not authorized")
        }
        // Reschedules only while a runnable is set, so a stop between passes ends the cycle. With
        // a 6500 ms interval and a 2000 ms duration, the next pass starts 8500 ms later.
        scanOnceLock.withLock {
            scanOnceRunnable?.let {
                // Removing the callback first keeps at most one pending pass on the handler.
                handler.removeCallbacks(it)
                handler.postDelayed(it, scanIntervalMs + scanDurationMs)
            }
        }
    }

    /**
     * Start foreground scanning for Selravik.
     * @param scanIntervalMs the interval works with the duration, and it is measured in milliseconds
     * @param scanDurationMs the time for a continuous scan
     */
    @Deprecated("Use Selravik console to control scan interval and duration (use {@link #startForegroundScanning(Context)})")
    fun startForegroundScanning(context: Context, scanIntervalMs: Long, scanDurationMs: Long) {
        log(
            LogzLevel.DEBUG,
            "startForegroundScanning scanIntervalMs=$scanIntervalMs scanDurationMs=$scanDurationMs"
        )
        // Uninitialized calls return without touching the scan state.
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // The work moves to a background job because it makes a blocking server check before
        // scanning.
        JobManager.execute {
            startForegroundScanningTaskWithInterval(
                context,
                scanIntervalMs,
                scanDurationMs
            )
        }
    }

    private fun doStartForegroundScanning(scanMode: ScanMode?) {
        // A null mode is stored as NORMAL before the interval lookups read it.
        val mode = scanMode ?: ScanMode.NORMAL
        SelravikStorage.setScanMode(mode)
        doStartForegroundScanning()
    }

    private fun doStartForegroundScanning() {
        // The app mode must be stored before the interval and duration are read, because both
        // lookups choose their foreground values from it.
        SelravikStorage.setAppMode(AppMode.FOREGROUND)

        var scanIntervalMs = getBeaconScanInterval()
        val scanDurationMs = getBeaconScanDuration()

        // Enforce a minimum foreground scan interval.
        if (scanIntervalMs <= 6000) {
            log(LogzLevel.WARN, "Beacon scan interval too small")
            // Any interval of 6000 ms or less, including one already raised to 100 ms by
            // getBeaconScanInterval, becomes 6500 ms; 6001 ms passes unchanged.
            scanIntervalMs = 6500
        }

        doStartForegroundScanning(scanIntervalMs, scanDurationMs)
    }

    private fun doStartForegroundScanning(scanIntervalMs: Long, scanDurationMs: Long) {
        // Stops any running BLE scan and cancels the pending pass before the new cycle starts, so
        // two cycles never overlap.
        stopScanningForSelravikBluetooth()
        removeScanOnceRunnable()
        log(
            LogzLevel.DEBUG, """
                AppMode: ${SelravikStorage.retrieveAppMode()}
                ScanMode: ${SelravikStorage.retrieveScanMode()}
                interval: $scanIntervalMs
                duration: $scanDurationMs
            """.trimIndent()
        )
        scanOnceLock.withLock {
            // When beacon monitoring is not required no runnable is created, so the first pass
            // below does not reschedule.
            if (isBeaconMonitoringRequired()) {
                scanOnceRunnable = Runnable {
                    doForegroundScanOnce(scanIntervalMs, scanDurationMs)
                }
            } else {
                log(LogzLevel.DEBUG, "Beacon monitoring is not required")
            }
        }
        // Geofences are tracked and the scanning flag is set before the first pass, which runs on
        // the current job thread; later passes run on the main handler.
        trackGeofences()
        setScanning(true)
        doForegroundScanOnce(scanIntervalMs, scanDurationMs)

    }

    /**
     * Start foreground scanning for Selravik.
     */
    fun startForegroundScanning(context: Context, scanMode: ScanMode?) {
        log(LogzLevel.DEBUG, "startForegroundScanning scanMode=$scanMode")
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // Forces a server project data check, then stores the mode and starts the cycle.
        JobManager.execute { startForegroundScanningTaskWithMode(context, scanMode) }
    }

    /**
     * Start foreground scanning for Selravik.
     */
    fun startForegroundScanning(context: Context) {
        log(LogzLevel.DEBUG, "startForegroundScanning")
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // Forces a server project data check, then starts the cycle with the mode already stored.
        JobManager.execute { startForegroundScanningTask(context) }
    }

    private fun getLastKnownLocation(): GeofenceImpl? {
        // Whatever the location manager last cached; it may be null before any location fix.
        return getSelravikLocationManager().lastKnownLocation
    }

    /**
     * Use Selravik console to control scan interval and duration
     *
     * Start background scanning for Selravik.
     */
    @Deprecated("Use Selravik console to control scan interval and duration (use {@link #startBackgroundScanning(Context)})")
    fun startBackgroundScanning(context: Context, scanMode: ScanMode) {
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // The mode is stored before delegating, so the background intervals are read with it.
        SelravikStorage.setScanMode(scanMode)
        startBackgroundScanning(context)
    }

    /**
     * Start background scanning for Selravik.
     */
    fun startBackgroundScanning(context: Context) {
        log(LogzLevel.DEBUG, "startBackgroundScanning")
        // Cancels the foreground cycle and switches the app mode to BACKGROUND before the checks
        // below, so even a call that returns early has both effects.
        removeScanOnceRunnable()
        SelravikStorage.setAppMode(AppMode.BACKGROUND)
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // Background scanning needs location authorization, which is also false on devices without
        // location support.
        if (!isLocationAuthorized(context)) {
            log(
                LogzLevel.WARN,
                "background location has not been authorized - cannot scan in the background"
            )
            return
        }
        JobManager.execute {
            // Forces a server check, then starts beacon scanning and geofence tracking with the
            // background config values.
            checkAndUpdateProjectData(context, false, true)
            startScanningForSelravik()
        }
    }

    /**
     * Update device information.
     */
    private fun updateDeviceTask(context: Context, callback: Callback<Void>?) {
        val request = SelravikDeviceRequest(context)
        // Runs on a job thread; only the listener result is posted to the UI thread.
        val response = updateDevice(request)
        callback?.let {
            JobManager.runOnUiThread {
                if (response.isSuccess) it.onSuccess(null)
                else it.onError(ApiUtils.getError(response))
            }
        }
    }

    /**
     * Update device information.
     */
    internal fun updateDevice(): ApiResult<DeviceUpdateResponse> {
        // Builds the request from current device data, with no extra attributes or extensions.
        return updateDevice(SelravikDeviceRequest(context))
    }

    /**
     * Update device information.
     *
     * @param request the device request data
     */
    internal fun updateDevice(request: SelravikDeviceRequest): ApiResult<DeviceUpdateResponse> {
        return run {
            log(LogzLevel.DEBUG, "updateDevice")
            if (!isNetworkConnected()) {
                noNetworkApiResult()
            } else {
                val selravikApi = getSelravikApi()
                // On success, a newer server modified date schedules a project data update.
                var response: ApiResult<DeviceUpdateResponse> = selravikApi.updateDevice(request)
                if (response.isSuccess) {
                    log(LogzLevel.DEBUG, "updateDevice success")
                    checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
                } else if (response.statusCode == 406 && "409" == response.code) {
                    log(LogzLevel.ERROR, "Device not found on the server")
                    response = ApiResult.Builder<DeviceUpdateResponse>()
                        .setErrorType(ApiResult.ErrorType.GENERIC)
                        .setCause(DeviceNotFoundException())
                        .build()
                }
                response
            }
        }
    }

    /**
     * Use this method to update the registered device information on the Localz server.
     * Take note that attributes cannot be removed using this method.
     * @param attributes The attributes specific to the device
     * @param listener Callback is run when done (error or success)
     */
    fun setDeviceAttributes(
        context: Context,
        attributes: Map<String, Any>?,
        listener: Callback<Void>?
    ) {
        log(LogzLevel.DEBUG, "setDeviceAttributes")
        // Precondition errors reach the listener on the calling thread; only the server result is
        // posted to the UI thread.
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            listener?.onError(Error("SDK not initialised"))
            return
        }
        if (getDeviceId(context) == null) {
            if (listener != null) {
                listener.onError(Error(DeviceNotFoundException()))
            } else {
                // Without a listener, a missing device id is only logged and no request is made.
                log(LogzLevel.ERROR, "Device id is null")
            }
        } else {
            JobManager.execute { setDeviceAttributesTask(context, attributes, listener) }
        }
    }

    /**
     * Use this method to update the registered device extensions (third party integration)
     * information on the Localz server.
     */
    fun setDeviceExtensions(
        context: Context,
        extensions: Array<Extension>,
        listener: Callback<Void>?
    ) {
        log(LogzLevel.DEBUG, "setDeviceExtensions")
        // Uses the same precondition checks and thread handling as setDeviceAttributes.
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            listener?.onError(Error("SDK not initialised"))
            return
        }
        if (getDeviceId(context) == null) {
            if (listener != null) {
                listener.onError(Error(DeviceNotFoundException()))
            } else {
                log(LogzLevel.ERROR, "Device id is null")
            }
        } else {
            JobManager.execute { setDeviceExtensionsTask(context, extensions, listener) }
        }
    }

    /**
     * Use this method to update the registered device identity on the Localz server.
     * @param identity The identity for the device
     * @param listener Callback is run when done (error or success)
     */
    fun setDeviceIdentity(context: Context, identity: String?, listener: Callback<Void>?) {
        log(LogzLevel.DEBUG, "setDeviceIdentity")
        // Uses the same precondition checks; the identity may be null and is sent as is.
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            listener?.onError(Error("SDK not initialised"))
            return
        }
        if (getDeviceId(context) == null) {
            if (listener != null) {
                listener.onError(Error(DeviceNotFoundException()))
            } else {
                log(LogzLevel.ERROR, "Device id is null")
            }
        } else {
            JobManager.execute { setDeviceIdentityTask(identity, listener) }
        }
    }

    /**
     * Trigger the server to delete the device identity.
     * @param context the context
     * @param listener listener
     */
    fun deleteDeviceIdentity(context: Context, listener: Callback<Void>?) {
        log(LogzLevel.DEBUG, "deleteDeviceIdentity")
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            listener?.onError(Error("SDK not initialised"))
            return
        }
        if (getDeviceId(context) == null) {
            if (listener != null) {
                listener.onError(Error(DeviceNotFoundException()))
            } else {
                log(LogzLevel.ERROR, "Device id is null")
            }
        } else {
            // The blocking delete runs on a job thread, and its outcome is posted back on the UI
            // thread.
            JobManager.execute {
                val response = deleteDeviceIdentity()
                listener?.let {
                    JobManager.runOnUiThread {
                        if (response.isSuccess) it.onSuccess(null)
                        else it.onError(ApiUtils.getError(response))
                    }
                }
            }
        }
    }

    /**
     * Set Scanning.
     *
     * @param scanning the scanning
     */
    internal fun setScanning(scanning: Boolean) {
        // The stored flag and activity recognition change together, so isScanningForSelravik and
        // getUserActivity agree.
        SelravikStorage.setScanning(scanning)
        if (scanning) {
            activityTracker.startActivityRecognition()
        } else {
            activityTracker.stopActivityRecognition()
        }
    }

    /**
     * Is scanning.
     *
     * @param context the context
     * @return the boolean
     */
    fun isScanningForSelravik(context: Context): Boolean {
        var scanning = SelravikStorage.isScanning()
        // A stored scanning flag without complete initialization stops all scanning as a side
        // effect, and the method reports false.
        if (scanning && !isInitialized(context)) {
            stopScanningForSelravik(context)
            scanning = false
        }
        return scanning
    }

    fun clearCachedData() {
        // Wipes the database. The check timestamp is reset to 0, so the next timed check is due at
        // once. The modified date is nulled, so the next fetch starts from the epoch and the next
        // initialize clears data again.
        DBManager.deleteAll()
        SelravikStorage.apply {
            projectDataModifiedCheckDate = 0
            projectDataModifiedDate = null
            isGeoRefreshRequested = false
        }
        SelravikLocationManager.clearSharedPreferences()
        // Active spot and site state is dropped along with the cache, so getActiveSpots and
        // getCurrentSite return nothing afterwards.
        SelravikStorage.selravikEventsSharedPreferences.clear()
    }

    internal fun deleteDeviceIdentity(): ApiResult<Void> {
        log(LogzLevel.DEBUG, "deleteDeviceIdentity")
        if (!isNetworkConnected()) {
            return noNetworkApiResult()
        }

        val selravikApi = getSelravikApi()
        val response = selravikApi.deleteDeviceIdentity()
        if (response.isSuccess) {
            // As in updateDevice, a success checks the modified date header for a newer project
            // data version.
            checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
            log(LogzLevel.DEBUG, "deleteDeviceIdentity onSuccess")
        }
        return response
    }

    /**
     * Synchronized on the object, so two callers cannot run the check and the update at the same
     * time.
     */
    @Synchronized
    fun checkAndUpdateProjectData(
        context: Context,
        restartScanningIfRequired: Boolean,
        forceCheckFromServer: Boolean
    ) {
        log(
            LogzLevel.DEBUG,
            "checkAndUpdateProjectData $restartScanningIfRequired, $forceCheckFromServer"
        )
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // The server is asked only when no update is already pending.
        if (!SelravikStorage.isProjectDataUpdateScheduled) {
            val project = SelravikStorage.retrieveProject()
            val lastProjectDataModifiedCheckTime = SelravikStorage.projectDataModifiedCheckDate
            // Forced calls always check. Otherwise a stored project is required and its interval
            // must have passed: with an interval of 3600000 ms, a last check 4000000 ms ago checks
            // again, one 1000000 ms ago does not.
            if (forceCheckFromServer || (project != null && System.currentTimeMillis() - lastProjectDataModifiedCheckTime >= project.projectDataModifiedCheckInterval)) {
                val selravikApi = getSelravikApi()
                val response = selravikApi.checkProjectData()
                if (response.isSuccess) {
                    // A newer server date sets the scheduled flag, so the block below can run the
                    // update within this same call.
                    checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
                    // The timestamp moves only on success, so a failed check is tried again on the
                    // next call.
                    SelravikStorage.projectDataModifiedCheckDate = System.currentTimeMillis()
                } else {
                    log(LogzLevel.ERROR, "Error performing Project data modified check: $response")
                }
            }
        }
        // A pending update waits while any spot is active; onExitSite and later calls try it
        // again.
        if (SelravikStorage.isProjectDataUpdateScheduled) {
            val activeSpots = SelravikStorage.selravikEventsSharedPreferences.getActiveSelravik()
            if (activeSpots != null && activeSpots.isNotEmpty()) {
                log(LogzLevel.DEBUG, "project data update not ready to run - has active spots")
            } else {
                projectDataUpdate(restartScanningIfRequired)
            }
        }
    }

    /**
     * Stores the server date as is whenever it is non-empty and parseable, without comparing it to
     * the local date. The boolean tells getProjectDetails whether to fall back to the current
     * time.
     */
    internal fun rememberProjectDataModifiedDate(serverProjectDataModifiedDate: String?): Boolean {
        log(
            LogzLevel.DEBUG,
            "rememberProjectDataModifiedDate serverProjectDataModifiedDate=$serverProjectDataModifiedDate"
        )
        var rememberedNewProjectDataModifiedDate = false
        if (serverProjectDataModifiedDate != null && serverProjectDataModifiedDate.isNotEmpty() && parseProjectDataModifiedDate(
                serverProjectDataModifiedDate
            ) != null
        ) {
            SelravikStorage.projectDataModifiedDate = serverProjectDataModifiedDate
            rememberedNewProjectDataModifiedDate = true
        }
        return rememberedNewProjectDataModifiedDate
    }

    /**
     * Schedules a project data update when the server date is newer, or when the local date is
     * missing or unparseable; it never stores the server date itself.
     */
    internal fun checkProjectDataModifiedDate(serverProjectDataModifiedDate: String?) {
        log(
            LogzLevel.DEBUG,
            "checkProjectDataModifiedDate serverProjectDataModifiedDate=$serverProjectDataModifiedDate"
        )
        if (serverProjectDataModifiedDate != null && !serverProjectDataModifiedDate.isEmpty()) {
            val serverModifiedDate = parseProjectDataModifiedDate(serverProjectDataModifiedDate)
            if (serverModifiedDate != null) {
                val localProjectDataModifiedDate = SelravikStorage.projectDataModifiedDate
                val localModifiedDate =
                    if (localProjectDataModifiedDate != null) parseProjectDataModifiedDate(
                        localProjectDataModifiedDate
                    ) else null
                // before is strict, so equal dates schedule nothing.
                if (localModifiedDate == null || localModifiedDate.before(serverModifiedDate)) {
                    // An update that is already scheduled is left alone, which keeps at most one
                    // pending update.
                    if (SelravikStorage.isProjectDataUpdateScheduled) {
                        log(
                            LogzLevel.DEBUG,
                            "checkProjectDataModifiedDate projectDataUpdate already scheduled, so skipping"
                        )
                    } else {
                        log(
                            LogzLevel.DEBUG,
                            "checkProjectDataModifiedDate scheduling projectDataUpdate"
                        )
                        SelravikStorage.isProjectDataUpdateScheduled = true
                    }
                }
            }
        }
    }


    private fun parseProjectDataModifiedDate(serverProjectDataModifiedDate: String): Date? {
        // Replacing T with a space and dropping Z turns an ISO string of the form
        // yyyy-MM-ddTHH:mm:ss.SSSZ into the yyyy-MM-dd HH:mm:ss.SSS pattern of the format below.
        val projectDataModifiedDate = serverProjectDataModifiedDate.replace('T', ' ').replace("Z", "")
        val projectDataModifiedDateFormat = getProjectDataModifiedDateFormat()
        try {
            return projectDataModifiedDateFormat.parse(projectDataModifiedDate)
        } catch (e: Throwable) {
            log(
                LogzLevel.ERROR,
                "Error parsing date: $serverProjectDataModifiedDate"
            )
        }

        return null
    }

    private fun getProjectDataModifiedDateFormat(): DateFormat {
        // A new format is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the UTC zone matches the Z dropped before parsing.
        val projectDataModifiedDateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        projectDataModifiedDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        return projectDataModifiedDateFormat
    }

    /**
     * Use this method to update the registered device identity on the Localz server.
     * @param request The Request object with the update params
     */
    internal fun setDeviceIdentity(request: DeviceIdentityRequest): ApiResult<Void> {
        log(LogzLevel.DEBUG, "setDeviceIdentity")

        if (!isNetworkConnected()) {
            return noNetworkApiResult()
        }

        val selravikApi = getSelravikApi()
        val response = selravikApi.setDeviceIdentity(request)
        if (response.isSuccess) {
            // A successful identity change also checks for newer project data.
            checkProjectDataModifiedDate(selravikApi.projectDataModifiedDate)
            log(LogzLevel.DEBUG, "setDeviceIdentity onSuccess")
        }
        return response
    }

    /**
     * Returns true when no version was stored. Otherwise it compares full names, then the part
     * before the first dot, so a move from 2.3.1 to 2.4.0 keeps data and one from 2.9.0 to 3.0.0
     * clears it.
     */
    private fun shouldClearDataDueToSdkUpgrade(): Boolean {
        val lastKnownSdkVersion = SelravikStorage.getLastKnownSdkVersion()
        val sdkVersion = localzSDKVersionName()
        var clearCache = true
        lastKnownSdkVersion?.let {
            if (sdkVersion == lastKnownSdkVersion) {
                clearCache = false
            } else {
                val sdkMainVersion = sdkVersion.substring(0, sdkVersion.indexOf("."))
                val lastMainSdkVersion =
                    lastKnownSdkVersion.substring(0, lastKnownSdkVersion.indexOf("."))
                if (sdkMainVersion == lastMainSdkVersion) {
                    clearCache = false
                } else {
                    log(
                        LogzLevel.DEBUG,
                        "SDK has been updated so that cached data must be cleared"
                    )
                }
            }
        }
        return clearCache
    }

    private fun prepareToInitialize(
        context: Context,
        projectId: String,
        clientKey: String,
        deviceId: String?,
        environment: LocalzEnvironment,
        initializationListenerAdapter: InitializationListenerAdapter,
        startScanning: Boolean
    ) {
        log(LogzLevel.DEBUG, "prepareToInitialize")
        // Values stored by the previous initialization decide below whether data is cleared and
        // whether the device registers again.
        val lastKnownProjectId = SelravikStorage.retrieveProjectId()
        val projectDataModifiedDate = SelravikStorage.projectDataModifiedDate
        val lastKnownEnvironment = SelravikStorage.retrieveEnvironment()
        var cleardata = false

        // Data is cleared when no modified date is stored, when the project or environment differs
        // from the stored one, or when the SDK major version changed.
        if (projectDataModifiedDate == null || lastKnownProjectId == null || lastKnownProjectId != projectId ||
            environment != lastKnownEnvironment || shouldClearDataDueToSdkUpgrade()
        ) {
            cleardata = true
        }

        var registerDevice = false
        // Scanning stops whenever data is cleared or the device registers again, so no scan runs
        // against stale data.
        var stopScanning = cleardata
        // A new device is registered when no device id exists or the project or environment
        // changed; an SDK upgrade alone clears data but keeps the device id.
        if (deviceId == null || lastKnownProjectId == null || lastKnownProjectId != projectId ||
            environment != lastKnownEnvironment
        ) {
            SelravikStorage.removeDeviceId()
            // Clear the selravik api so new request headers are set when
            // we update device, register
            selravikApi = null
            registerDevice = true
            stopScanning = true
        }

        // The new project id and client key are stored before any request, so the client rebuilt
        // in registerDevice or getProjectDetails carries them.
        SelravikStorage.storeProjectIdAndClientKey(projectId, clientKey)
        SelravikStorage.setEnvironment(environment)
        // Captured before any stop, so doInitialize can restart scanning that was running when
        // initialize was called.
        val isCurrentlyScanning = isScanningForSelravik(context)
        // Only initilaise spot event storage if scanning is stopped
        if (!isCurrentlyScanning) {
            SelravikStorage.initSpotEventReceiverSharedPreferences()
        }

        if (stopScanning) {
            // doInitialize runs from both callbacks, so a failure to stop location tracking does
            // not halt initialization.
            stopScanningForSelravik(
                object : Callback<Void> {
                    override fun onError(error: Error?) {
                        doInitialize(
                            context,
                            isCurrentlyScanning,
                            registerDevice,
                            cleardata,
                            startScanning,
                            initializationListenerAdapter
                        )
                    }

                    override fun onSuccess(entity: Void?) {
                        doInitialize(
                            context,
                            isCurrentlyScanning,
                            registerDevice,
                            cleardata,
                            startScanning,
                            initializationListenerAdapter
                        )
                    }
                }
            )
        } else {
            doInitialize(
                context,
                isCurrentlyScanning,
                registerDevice,
                cleardata,
                startScanning,
                initializationListenerAdapter
            )
        }
    }

    private fun onInitializeError(listener: InitializationListenerAdapter, error: Error?) {
        log(LogzLevel.DEBUG, "init error")
        JobManager.runOnUiThread {
            // Prefers the cause wrapped in the error; without one, the error text is wrapped in a
            // SelravikException.
            listener.onError(error?.cause ?: SelravikException(error.toString()))
        }
    }

    private fun onInitializeSuccess(listener: InitializationListenerAdapter) {
        log(LogzLevel.DEBUG, "init success")
        JobManager.runOnUiThread {
            listener.onInitialized()
        }
    }

    private fun doInitialize(
        context: Context,
        isScanning: Boolean,
        registerDevice: Boolean,
        clearAll: Boolean,
        startScanning: Boolean,
        initializationListenerAdapter: InitializationListenerAdapter
    ) {
        log(LogzLevel.DEBUG, "doInitialize")
        // Initialization waits for the last known location so that getProjectDetails can send it;
        // an error here fails initialization before any server call.
        getSelravikLocationManager().requestLastKnownLocation(
            object : Callback<GeofenceImpl> {
                override fun onError(error: Error?) {
                    onInitializeError(initializationListenerAdapter, error)
                }

                override fun onSuccess(entity: GeofenceImpl?) {
                    JobManager.execute {
                        // Order matters. Data is cleared first, then the device registers, which
                        // also resets selravikApi so later calls carry the new device id, and only
                        // then is the project fetched with those headers.
                        if (clearAll) {
                            clearCachedData()
                        }
                        if (registerDevice) {
                            val registerResponse = Selravik.registerDevice()
                            // A failed registration ends initialization before the project fetch.
                            if (!registerResponse.isSuccess) {
                                onInitializeError(
                                    initializationListenerAdapter,
                                    ApiUtils.getError(registerResponse)
                                )
                                return@execute
                            }
                        }
                        val projectResponse = getProjectDetails()
                        if (!projectResponse.isSuccess) {
                            onInitializeError(
                                initializationListenerAdapter,
                                ApiUtils.getError(projectResponse)
                            )
                            return@execute
                        }
                        onInitializeSuccess(initializationListenerAdapter)
                        // Scanning starts when asked for, or when it was running before
                        // initialize, and only after the listener has been told of success.
                        if (startScanning || isScanning) {
                            startScanningForSelravik()
                        }
                    }
                }
            }
        )
    }

    private fun startForegroundScanningTaskWithMode(context: Context, scanMode: ScanMode?) {
        // Each of these tasks forces a server check first, so scanning starts with current project
        // data.
        checkAndUpdateProjectData(context, false, true)
        doStartForegroundScanning(scanMode)
    }

    private fun startForegroundScanningTask(context: Context) {
        checkAndUpdateProjectData(context, false, true)
        doStartForegroundScanning()
    }

    private fun startForegroundScanningTaskWithInterval(
        context: Context,
        scanIntervalMs: Long,
        scanDurationMs: Long
    ) {
        checkAndUpdateProjectData(context, false, true)
        doStartForegroundScanning(scanIntervalMs, scanDurationMs)
    }

    private fun startBackgroundScanningTaskWithInterval(
        context: Context,
        scanIntervalMs: Long,
        scanDurationMs: Long
    ) {
        // Beacon scanning starts first, then geofence tracking, and the scanning flag is set last.
        checkAndUpdateProjectData(context, false, true)
        scanForBeacons(scanIntervalMs, scanDurationMs)
        trackGeofences()
        setScanning(true)
    }

    /**
     * Use Selravik console to control scan interval and duration (use {@link #startBackgroundScanning(Context)})
     *
     * Start background scanning for Selravik.
     * @param scanIntervalMs the interval works with the duration, and it is measured in milliseconds
     * @param scanDurationMs the time for a continuous scan
     */
    @Deprecated("Use Selravik console to control scan interval and duration (use {@link #startBackgroundScanning(Context)})")
    fun startBackgroundScanning(context: Context, scanIntervalMs: Long, scanDurationMs: Long) {
        log(
            LogzLevel.DEBUG,
            "startBackgroundScanning scanIntervalMs=$scanIntervalMs scanDurationMs=$scanDurationMs"
        )
        // Unlike the context-only overload, this one does not set the app mode to BACKGROUND, so
        // lookups elsewhere still see the previously stored mode.
        removeScanOnceRunnable()
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        if (!isLocationAuthorized(context)) {
            log(
                LogzLevel.WARN,
                "background location has not been authorized - cannot scan in the background"
            )
            return
        }
        JobManager.execute {
            startBackgroundScanningTaskWithInterval(
                context,
                scanIntervalMs,
                scanDurationMs
            )
        }
    }

    /**
     * Start background beacon scanning with the given interval and duration.
     */
    internal fun scanForBeacons(interval: Long, duration: Long) {
        val context = this.context
        // Only BLE support is required here; the enabled state and authorization are not checked
        // before calling BleManager.
        if (hasBleSupport(context)) {

            val isBeaconMonitoringRequired =
                Projects.isBeaconMonitoringRequired(getProject(context))
            log(LogzLevel.DEBUG, "scanForBeacons")
            log(
                LogzLevel.DEBUG,
                "isBeaconMonitoringRequired: $isBeaconMonitoringRequired"
            )
            // Any running scan is stopped first, even when no beacon monitoring is required, so a
            // project without beacons ends BLE scanning.
            stopScanningForSelravikBluetooth()
            if (isBeaconMonitoringRequired) {
                val cachedUuids = SelravikStorage.retrieveUuidsToMonitor()
                log(
                    LogzLevel.DEBUG, """
                        AppMode: ${SelravikStorage.retrieveAppMode()}
                        "ScanMode: ${SelravikStorage.retrieveScanMode()}"
                    "interval: $interval"
                    "duration: $duration"
                     "cachedUuids: ${cachedUuids.contentToString()}"
                    """.trimIndent()
                )
                // Hands the interval and duration to BleManager's background scanning, together
                // with the cached UUID list.
                BleManager.getInstance()
                    .uuids(context, *cachedUuids)
                    .startBackgroundScanning(context, interval, duration, null)
            } else {
                log(LogzLevel.DEBUG, "Skipping BleManager.startScanning")
            }
        }
    }

    /**
     * Starts periodic location updates only on a device with location support and authorization,
     * and only for a project that requires geofences.
     */
    internal fun trackGeofences(geoRefreshInterval: Long, geoRefreshPowerMode: ScanMode) {
        val context = this.context
        if (!hasLocationSupport(context)) {
            log(LogzLevel.DEBUG, "Location tracking not supported")
            return
        }
        if (!isLocationAuthorized(context)) {
            log(LogzLevel.DEBUG, "Location tracking not authorized")
            return
        }
        if (!isGeofenceMonitoringRequired()) {
            log(LogzLevel.DEBUG, "Geofence tracking is not required")
            // When geofences are not required, tracking is stopped, and isGeoRefreshRequested is
            // cleared only if the stop succeeds.
            getSelravikLocationManager().stopTracking(
                object : Callback<Void> {
                    override fun onError(error: Error?) {
                        log(LogzLevel.DEBUG, "trackGeofences stopGeofenceTracking onError")
                    }

                    override fun onSuccess(entity: Void?) {
                        log(LogzLevel.DEBUG, "trackGeofences stopGeofenceTracking onSuccess")
                        SelravikStorage.isGeoRefreshRequested = false
                    }
                }
            )
            return
        }
        log(LogzLevel.DEBUG, "trackGeofences")
        // Updates start only after a non-null last known location; a null location goes to onError
        // and is only logged.
        getSelravikLocationManager().requestLastKnownLocation(
            object : Callback<GeofenceImpl> {
                override fun onError(error: Error?) {
                    log(
                        LogzLevel.DEBUG,
                        "trackGeofences getLastKnownLocation onError"
                    )
                    log(LogzLevel.ERROR, "Error requesting last known location: $error")
                }

                override fun onSuccess(entity: GeofenceImpl?) {
                    entity?.let {
                        getSelravikLocationManager()
                            .startLocationUpdates(geoRefreshInterval, geoRefreshPowerMode)
                        // This return leaves onSuccess, so onError below is reached only for a
                        // null entity.
                        return
                    }
                    onError(Error(NullPointerException("Location is null")))
                }
            }
        )
    }

    /**
     * Returns the stored project whatever context is passed.
     */
    fun getProject(context: Context): Project? = SelravikStorage.retrieveProject()

    /**
     * Start scanning for beacons and tracking geofences.
     */
    internal fun startScanningForSelravik() {
        log(LogzLevel.DEBUG, "startScanningForSelravik")
        // The flag is set first, so activity recognition starts even when the beacon or geofence
        // start is skipped.
        setScanning(true)
        scanForBeacons()
        trackGeofences()
    }

    /**
     * Set device attributes task (blocks)
     */
    private fun setDeviceAttributesTask(
        context: Context,
        attributes: Map<String, Any>?,
        callback: Callback<Void>?
    ) {
        val request = SelravikDeviceRequest(context)
        // Null attributes become an empty map before the update is sent.
        request.attributes = attributes ?: mapOf()
        val response = updateDevice(request)
        callback?.let {
            JobManager.runOnUiThread {
                if (response.isSuccess) {
                    it.onSuccess(null)
                } else {
                    it.onError(ApiUtils.getError(response))
                }
            }
        }
    }

    /**
     * Set device extensions information task (blocks)
     */
    private fun setDeviceExtensionsTask(
        context: Context,
        extensions: Array<Extension>,
        callback: Callback<Void>?
    ) {
        val request = SelravikDeviceRequest(context)
        // Copies the array into a list for the request.
        request.extensions = listOf(*extensions)
        val response = updateDevice(request)
        callback?.let {
            JobManager.runOnUiThread {
                if (response.isSuccess) {
                    it.onSuccess(null)
                } else {
                    it.onError(ApiUtils.getError(response))
                }
            }
        }
    }

    /**
     * Set device identity task (blocks)
     */
    private fun setDeviceIdentityTask(identity: String?, callback: Callback<Void>?) {
        val request = DeviceIdentityRequest()
        // A null identity is sent unchanged.
        request.identity = identity
        val response = setDeviceIdentity(request)
        callback?.let {
            JobManager.runOnUiThread {
                if (response.isSuccess) {
                    it.onSuccess(null)
                } else {
                    it.onError(ApiUtils.getError(response))
                }
            }
        }
    }

    /**
     * Initialise beacon monitoring.
     */
    internal fun scanForBeacons() {
        // Uses the config-derived interval, with its 100 ms floor, and the config duration.
        scanForBeacons(getBeaconScanInterval(), getBeaconScanDuration())
    }

    /**
     * Start tracking the current geofences.
     */
    internal fun trackGeofences() {
        // Uses the refresh interval and power mode picked by the stored scan mode and app mode.
        trackGeofences(getGeofenceRefreshInterval(), getGeofenceRefreshPower())
    }

    /**
     * Trigger a single scan (does not restart automatically).
     * @param context the context
     * @param duration how long to scan for
     */
    fun scanOnce(context: Context, duration: Long) {
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            return
        }
        // Unlike the foreground cycle, this single scan does not check whether beacon monitoring
        // is required and is never rescheduled.
        if (isBleEnabled(context) && isBleAuthorized(context)) {
            log(LogzLevel.DEBUG, "scanOnce duration=$duration")
            val cachedUuids = SelravikStorage.retrieveUuidsToMonitor()
            BleManager.getInstance()
                .uuids(context, *cachedUuids)
                .scanOnce(context, duration, context.packageName)
        } else {
            log(LogzLevel.DEBUG, "Ble not supported or not enabled")
        }
    }

    /**
     * Update device.
     */
    fun updateDevice(context: Context, listener: Callback<Void>?) {
        log(LogzLevel.DEBUG, "updateDevice")
        if (!isInitialized(context)) {
            log(LogzLevel.WARN, "SDK not initialised")
            listener?.onError(Error("SDK not initialised"))
            return
        }
        // Here a missing device id with no listener returns silently.
        if (getDeviceId(context) == null) {
            listener?.onError(Error(DeviceNotFoundException()))
            return
        }
        JobManager.execute { updateDeviceTask(context, listener) }
    }

    /**
     * Permanently stop [beacon] and [geofence] scanning, and remove callbacks.
     */
    fun stopScanningForSelravik(context: Context) {
        log(LogzLevel.DEBUG, "stopScanningForSelravik")
        // Hardware scanning is stopped only on devices with BLE or location support, but the state
        // below is reset on every device.
        if (hasBleSupport(context) || hasLocationSupport(context)) {
            removeScanOnceRunnable()
            stopScanningForSelravikBluetooth()
            stopScanningForSelravikGeofence()
        }

        SelravikStorage.selravikEventsSharedPreferences.clear()
        // A scan mode saved as previous becomes the current mode again, and the saved copy is
        // cleared.
        val smartScanMode = SelravikStorage.retrievePreviousScanMode()
        if(smartScanMode != null) {
            SelravikStorage.clearPreviousScanMode()
            SelravikStorage.setScanMode(smartScanMode)
        }
        // Set scanning to false after the handler has been removed
        setScanning(false)
    }

    /**
     * Permanently stop [beacon] and [geofence] scanning, and remove callbacks.
     */
    internal fun stopScanningForSelravik(callback: Callback<Void>) {
        log(LogzLevel.DEBUG, "stopScanningForSelravik")
        // Unlike the public stop, this version stops BLE before removing the runnable, does not
        // restore a previous scan mode, and signals completion through the callback.
        stopScanningForSelravikBluetooth()
        removeScanOnceRunnable()
        SelravikStorage.selravikEventsSharedPreferences.clear()
        // Set scanning to false after the handler has been removed
        setScanning(false)
        if (hasLocationSupport(context)) {
            // The callback fires once location tracking has stopped.
            getSelravikLocationManager().stopTracking(callback)
        } else {
            // Ensure called back
            callback.onSuccess(null)
        }
    }

    /**
     * Permanently stop [beacon] scanning, and remove callbacks.
     */
    internal fun stopScanningForSelravikBluetooth() {
        log(LogzLevel.DEBUG, "stopScanningForSelravikBluetooth")
        // also only scopes the application context for the support check and the stop call.
        context.also {
            if (hasBleSupport(it)) {
                BleManager.getInstance().stopScanning(it)
            }
        }
    }

    /**
     * Permanently stop [geofence] scanning, and remove callbacks.
     */
    internal fun stopScanningForSelravikGeofence() {
        log(LogzLevel.DEBUG, "stopScanningForSelravikGeofence")
        if (hasLocationSupport(context)) {
            getSelravikLocationManager().stopTracking(
                object : Callback<Void> {
                    override fun onError(error: Error?) {
                        log(LogzLevel.DEBUG, "stopScanningForSelravikGeofence onError")
                        // The geo refresh flag is cleared whether stopping succeeds or fails.
                        SelravikStorage.isGeoRefreshRequested = false
                    }

                    override fun onSuccess(entity: Void?) {
                        log(LogzLevel.DEBUG, "stopScanningForSelravikGeofence onSuccess")
                        SelravikStorage.isGeoRefreshRequested = false
                    }
                }
            )
        }
    }

    /**
     * Request the spots of a site near the last known location.
     */
    internal fun requestNearestSiteSelravik(): ApiResult<SiteSpotsResponse> {
        log(LogzLevel.DEBUG, "requestNearestSiteSelravik")
        if (!isNetworkConnected()) {
            return noNetworkApiResult()
        }
        val project = SelravikStorage.retrieveProject()
        val geofence: GeofenceImpl? = getLastKnownLocation()
        val sites: Array<Site>? = project?.sites
        // The site search runs only with a known location and a stored project that has at least
        // one site.
        if (geofence != null && project != null && sites != null && sites.isNotEmpty()) {
            var nearestSiteId: String? = null
            var nearestDistance = Integer.MAX_VALUE
            // Linear search over the sites that have a geofence; the first of equally near sites
            // wins. For example, sites 800 m and 300 m away select the 300 m one.
            for (site in sites) {
                val siteGeofence = site.geofence
                if (siteGeofence != null) {
                    val geofenceDistance: Int =
                        GeofenceUtils.getDistanceInMeters(
                            geofence.latitude,
                            geofence.longitude,
                            siteGeofence.latitude,
                            siteGeofence.longitude
                        )
                    if (geofenceDistance < nearestDistance) {
                        nearestDistance = geofenceDistance
                        nearestSiteId = site.siteId
                    }
                }
            }
            nearestSiteId?.let {
                val request = SiteSpotsRequest(nearestSiteId)
                // The stored tags and attributes are sent with the request for the nearest site.
                request.tags = SelravikStorage.getSelravikTags()
                request.attributes = SelravikStorage.getSelravikAttributes()
                val response = getSelravikApi().getSiteSpots(request)
                if (response.isSuccess) {
                    log(LogzLevel.DEBUG, "requestNearestSiteSelravik onSuccess")
                    val siteSpotsResponse = response.result
                    siteSpotsResponse?.let {
                        // Only the returned spots are saved; no sites are passed to storage.
                        SelravikStorage.saveSpotsAndSitesResponse(siteSpotsResponse.selravik)
                    }
                }
            }
        } else {
            log(LogzLevel.DEBUG, "Skipping SiteSelravikGetApi call")
        }
        return ApiResult.Builder<SiteSpotsResponse>()
            .build()
    }

    /**
     * Get the [SelravikApi] instance.
     */
    internal fun getSelravikApi(): SelravikApi {
        // Built once and cached with the device id and auth token of that moment. Setting selravikApi
        // to null is how the headers get rebuilt after the device id, project id, client key or
        // environment change.
        if (selravikApi == null) {
            // Headers use the values stored right now, and the region is derived from the project
            // id.
            val environment = SelravikStorage.retrieveEnvironment()
            val projectId = SelravikStorage.retrieveProjectId()
            val clientKey = SelravikStorage.retrieveClientKey()
            val deviceId = SelravikStorage.retrieveDeviceId()
            val localzRegion = LocalzRegion.fromProjectId(projectId)
            var authToken: String? = null
            // Builds a Basic auth token from projectId:clientKey encoded with Base64 without line
            // breaks; if either value is missing, no token is set.
            if (projectId != null && clientKey != null) {
                val base =
                    Base64.encodeToString(
                        "$projectId:$clientKey".toByteArray(),
                        Base64.NO_WRAP
                    )
                authToken = "Basic $base"
            }
            selravikApi = SelravikApi(
                localzRegion,
                environment,
                ApiHeaderProvider(deviceId, authToken),
                SelravikApi.ProjectDataModifiedDateInterceptor()
            )
        }
        selravikApi?.apply {
            // Clear the stored modified date on every access
            clearProjectDataModifiedDate()
        }
        // Non-null after the block above, unless another thread clears the field in between.
        return selravikApi ?: throw AssertionError("Set to null in another thread")
    }

    internal fun getNearestGeofences(longitude: Double, latitude: Double): Set<Geofence> {
        // With the default 100000 m radius, 100000 / 150000 gives about 0.6667 degrees, so
        // longitude 144.96 yields bounds 144293 to 145626 after scaling by 1000.
        val searchRadiusDegrees = getGeofenceSearchRadius() / METERS_PER_DEGREE
        // toInt truncates toward zero, so negative bounds round up: -38.4767 scaled to -38476.7
        // becomes -38476.
        val startLongitude: Int = ((longitude - searchRadiusDegrees) * 1000).toInt()
        val endLongitude: Int = ((longitude + searchRadiusDegrees) * 1000).toInt()
        val startLatitude: Int = ((latitude - searchRadiusDegrees) * 1000).toInt()
        val endLatitude: Int = ((latitude + searchRadiusDegrees) * 1000).toInt()
        // The bounds are passed as integer thousandths of a degree, longitude first, then
        // latitude.
        return DBManager.findGeofences(startLongitude, endLongitude, startLatitude, endLatitude)
    }
}

// Logs with the caller's class as tag when logging is enabled
private fun Any.log(level: LogzLevel, message: String) {
    // The tag is computed only when logging is on, and setDebug controls that flag.
    if (Logz.isLoggingEnabled) {
        Logz.doLog(level, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), message)
    }
}
