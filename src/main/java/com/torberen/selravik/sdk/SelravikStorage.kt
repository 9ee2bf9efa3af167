/*
 * Every getter reads SharedPreferences directly, so no value is cached in this object. Every
 * setter applies its edit, which updates the in-memory preferences at once and writes to disk in
 * the background. Enums and scan modes are stored by name or mode string and read back with a
 * fallback. The project is stored as Project's serialized string and the attributes as Gson JSON.
 * Spot events live in a second preferences file, behind a wrapper that can be replaced.
 */
package com.torberen.selravik.sdk

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.ContextProvider
import com.torberen.sdk.core.util.LocalzEnvironment
import com.torberen.selravik.sdk.api.response.v1.ProjectDataResponse
import com.torberen.selravik.sdk.db.DBManager
import com.torberen.selravik.sdk.models.Project
import com.torberen.selravik.sdk.models.ProjectConfig
import com.torberen.selravik.sdk.models.Site
import com.torberen.selravik.sdk.models.Spot

/**
 * Selravik's stored settings, device, project and scanning state. One preferences file, opened on
 * first use, so ContextProvider must already hold an application context by then. Spots and sites
 * go to the DBManager cache.
 */
object SelravikStorage {
    /**
     * Two files: settings and state go here, spot events go to EVENTS_PREFS. Renaming either, or
     * any key below, leaves values on installed devices unread.
     */
    private const val PREFS = "SelravikPrefs"
    private const val EVENTS_PREFS = "SelravikEventsPrefs"
    private const val KEY_PROJECT_ID = "selravikProjectId"
    private const val KEY_CLIENT_KEY = "selravikClientKey"
    private const val KEY_ENVIRONMENT = "selravikEnvironment"
    private const val KEY_DEVICE_ID = "selravikDeviceId"
    private const val KEY_PROJECT = "selravikProject"
    private const val KEY_APP_MODE = "selravikAppMode"
    private const val KEY_SCAN_MODE = "selravikScanMode"
    private const val KEY_PREVIOUS_SCAN_MODE = "selravikPreviousScanMode"
    private const val KEY_SCANNING = "selravikScanning"
    private const val KEY_SMOOTHING = "selravikSmoothing"
    private const val KEY_DEBUG = "selravikDebug"
    private const val KEY_TAGS = "selravikTags"
    private const val KEY_ATTRIBUTES = "selravikAttributes"
    private const val KEY_ACTIVITY_RECOGNITION_DEFAULT = "selravikActivityRecognitionDefault"
    private const val KEY_USER_ACTIVITY = "selravikUserActivity"
    private const val KEY_LAST_SCAN_RESTART = "selravikLastScanRestartByActivityTracker"
    private const val KEY_GEO_REFRESH_REQUESTED = "selravikGeoRefreshRequested"
    private const val KEY_PROJECT_DATA_MODIFIED_DATE = "selravikProjectDataModifiedDate"
    private const val KEY_PROJECT_DATA_MODIFIED_CHECK_DATE = "selravikProjectDataModifiedCheckDate"
    private const val KEY_PROJECT_DATA_UPDATE_SCHEDULED = "selravikProjectDataUpdateScheduled"
    private const val KEY_LAST_KNOWN_SDK_VERSION = "selravikLastKnownSdkVersion"

    /**
     * Used by the two attribute methods to write and read JSON.
     */
    private val gson = Gson()

    /**
     * Public, so callers can read or write keys besides the ones defined below.
     */
    val sharedPreferences: SharedPreferences = ContextProvider
        .applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * The private setter means only initSpotEventReceiverSharedPreferences replaces it. Code that
     * kept the earlier wrapper goes on using that instance.
     */
    var selravikEventsSharedPreferences: SelravikEventsSharedPreferences = newEventsSharedPreferences()
        private set

    /**
     * Builds both the initial wrapper and each replacement, so the wrapper always sits over
     * EVENTS_PREFS.
     */
    private fun newEventsSharedPreferences() = SelravikEventsSharedPreferences(
        ContextProvider.applicationContext.getSharedPreferences(EVENTS_PREFS, Context.MODE_PRIVATE)
    )

    /**
     * Opens the spot event store afresh (initialize does this while scanning is stopped).
     */
    fun initSpotEventReceiverSharedPreferences() {
        selravikEventsSharedPreferences = newEventsSharedPreferences()
    }

    /**
     * Generic setter for any key; a null value removes the key.
     */
    fun storeValue(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    fun storeValue(key: String, value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    fun getStringValue(key: String): String? = sharedPreferences.getString(key, null)

    /**
     * Returns the default when the key is absent. A key stored with another type makes getLong
     * throw ClassCastException.
     */
    fun getLongValue(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    /**
     * Both values go in one edit, so they are applied together.
     */
    fun storeProjectIdAndClientKey(projectId: String, clientKey: String) {
        sharedPreferences.edit().putString(KEY_PROJECT_ID, projectId).putString(KEY_CLIENT_KEY, clientKey).apply()
    }

    fun retrieveProjectId(): String? = sharedPreferences.getString(KEY_PROJECT_ID, null)

    fun retrieveClientKey(): String? = sharedPreferences.getString(KEY_CLIENT_KEY, null)

    fun setEnvironment(environment: LocalzEnvironment) = storeValue(KEY_ENVIRONMENT, environment.name)

    /**
     * With nothing stored, e.g. on a first run, the environment reads as PROD.
     */
    fun retrieveEnvironment(): LocalzEnvironment =
        LocalzEnvironment.getApiEnvironment(sharedPreferences.getString(KEY_ENVIRONMENT, null))

    fun storeDeviceId(deviceId: String) = storeValue(KEY_DEVICE_ID, deviceId)

    fun retrieveDeviceId(): String? = sharedPreferences.getString(KEY_DEVICE_ID, null)

    /**
     * Only the device id goes; the project, client key and scanning state remain.
     */
    fun removeDeviceId() = sharedPreferences.edit().remove(KEY_DEVICE_ID).apply()

    fun storeProject(project: Project) = storeValue(KEY_PROJECT, Project.serialise(project))

    /**
     * Null when no project was stored; otherwise whatever Project.deserialise yields from the
     * stored string.
     */
    fun retrieveProject(): Project? = sharedPreferences.getString(KEY_PROJECT, null)?.let { Project.deserialise(it) }

    /**
     * The beacon UUIDs of the stored project.
     */
    fun retrieveUuidsToMonitor(): Array<String> = retrieveProject()?.uuids ?: emptyArray()

    /**
     * Caches the spots and sites a response gave.
     */
    fun saveSpotsAndSitesResponse(spots: Array<Spot>?, vararg sites: Site) {
        // Null or empty input is skipped, so DBManager is never asked to save nothing.
        if (!spots.isNullOrEmpty()) DBManager.saveSpots(*spots)
        if (sites.isNotEmpty()) DBManager.saveSites(*sites)
    }

    /**
     * Applies a project data update: its spots and sites are cached, and its name, environment,
     * config and attributes replace the stored project's. True when the update held anything.
     */
    fun onProjectDataUpdated(response: ProjectDataResponse?): Boolean {
        // A null response changes nothing and reports false.
        if (response == null) return false
        // Missing sites become an empty array, so the spread and the final check need no null
        // test.
        val sites = response.sites ?: emptyArray()
        saveSpotsAndSitesResponse(response.spots, *sites)
        // The stored project is read, patched and stored again. With no stored project the spots
        // and sites are still cached, but name, environment, config and attributes are dropped.
        val project = retrieveProject()
        if (project != null) {
            // Only non-null fields overwrite, so a partial update keeps the rest of the project.
            response.name?.let { project.name = it }
            response.environment?.let { project.environment = it }
            response.config?.let { project.config = ProjectConfig.getProjectConfig(it) }
            response.attributes?.let { project.attributes = it.toMutableMap() }
            storeProject(project)
        }
        // True when any part was present, even if there was no project to apply it to. For
        // example, a response with only a name and no stored project still returns true.
        return !response.spots.isNullOrEmpty() || sites.isNotEmpty() || response.config != null ||
            response.name != null || response.attributes != null || response.environment != null
    }

    /**
     * Stored as the strings "true" or "false" under keys Selravik defines, in one edit.
     */
    fun storeFeaturesSupport(supportsBluetoothLE: Boolean, supportsLocation: Boolean) {
        sharedPreferences.edit()
            .putString(Selravik.SUPPORT_BLE, supportsBluetoothLE.toString())
            .putString(Selravik.SUPPORT_LOCATION, supportsLocation.toString())
            .apply()
    }

    fun setAppMode(appMode: Selravik.AppMode) = storeValue(KEY_APP_MODE, appMode.name)

    /**
     * An unstored or unknown name reads as FOREGROUND. The lambda reads the preference again for
     * each enum value it compares.
     */
    fun retrieveAppMode(): Selravik.AppMode =
        Selravik.AppMode.values().firstOrNull { it.name == sharedPreferences.getString(KEY_APP_MODE, null) }
            ?: Selravik.AppMode.FOREGROUND

    val isForegroundAppMode: Boolean
        get() = retrieveAppMode() == Selravik.AppMode.FOREGROUND

    /**
     * Stores the mode string; null removes the key, so retrieveScanMode then gives null.
     */
    fun setScanMode(scanMode: Selravik.ScanMode?) = storeValue(KEY_SCAN_MODE, scanMode?.mode)

    /**
     * Null when nothing is stored; otherwise whatever getByMode returns for the stored string.
     */
    fun retrieveScanMode(): Selravik.ScanMode? =
        sharedPreferences.getString(KEY_SCAN_MODE, null)?.let { Selravik.ScanMode.getByMode(it) }

    fun setPreviousScanMode(scanMode: Selravik.ScanMode?) = storeValue(KEY_PREVIOUS_SCAN_MODE, scanMode?.mode)

    fun retrievePreviousScanMode(): Selravik.ScanMode? =
        sharedPreferences.getString(KEY_PREVIOUS_SCAN_MODE, null)?.let { Selravik.ScanMode.getByMode(it) }

    fun clearPreviousScanMode() = sharedPreferences.edit().remove(KEY_PREVIOUS_SCAN_MODE).apply()

    fun setScanning(scanning: Boolean) = sharedPreferences.edit().putBoolean(KEY_SCANNING, scanning).apply()

    /**
     * False until setScanning stores a value.
     */
    fun isScanning(): Boolean = sharedPreferences.getBoolean(KEY_SCANNING, false)

    fun setSmoothing(smoothing: Boolean) = sharedPreferences.edit().putBoolean(KEY_SMOOTHING, smoothing).apply()

    fun isSmoothing(): Boolean = sharedPreferences.getBoolean(KEY_SMOOTHING, false)

    fun setDebugFlag(debug: Boolean) = sharedPreferences.edit().putBoolean(KEY_DEBUG, debug).apply()

    /**
     * Null removes the key. The set that getStringSet returns must not be modified, per the
     * SharedPreferences contract.
     */
    fun storeTags(tags: Set<String>?) = sharedPreferences.edit().putStringSet(KEY_TAGS, tags).apply()

    fun getSelravikTags(): Set<String>? = sharedPreferences.getStringSet(KEY_TAGS, null)

    /**
     * Stored as Gson JSON; null removes the key.
     */
    fun storeAttributes(attributes: Map<String, String>?) =
        storeValue(KEY_ATTRIBUTES, attributes?.let { gson.toJson(it) })

    /**
     * The TypeToken makes Gson build a Map of String to String; null when nothing is stored.
     */
    fun getSelravikAttributes(): Map<String, String>? = getStringValue(KEY_ATTRIBUTES)?.let {
        gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
    }

    fun setActivityRecognitionEnabledByDefault(enabled: Boolean) =
        sharedPreferences.edit().putBoolean(KEY_ACTIVITY_RECOGNITION_DEFAULT, enabled).apply()

    /**
     * False until a default has been set.
     */
    fun isActivityRecognitionEnabledByDefault(): Boolean =
        sharedPreferences.getBoolean(KEY_ACTIVITY_RECOGNITION_DEFAULT, false)

    /**
     * The last DetectedActivity type the activity recognition reported.
     */
    var userActivity: Int
        get() = sharedPreferences.getInt(KEY_USER_ACTIVITY, -1)
        set(value) = sharedPreferences.edit().putInt(KEY_USER_ACTIVITY, value).apply()

    /**
     * Zero until first set.
     */
    var lastScanRestartByActivityTracker: Long
        get() = sharedPreferences.getLong(KEY_LAST_SCAN_RESTART, 0L)
        set(value) = sharedPreferences.edit().putLong(KEY_LAST_SCAN_RESTART, value).apply()

    /**
     * False until set.
     */
    var isGeoRefreshRequested: Boolean
        get() = sharedPreferences.getBoolean(KEY_GEO_REFRESH_REQUESTED, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_GEO_REFRESH_REQUESTED, value).apply()

    /**
     * Kept as the caller's string; setting null removes it.
     */
    var projectDataModifiedDate: String?
        get() = sharedPreferences.getString(KEY_PROJECT_DATA_MODIFIED_DATE, null)
        set(value) = storeValue(KEY_PROJECT_DATA_MODIFIED_DATE, value)

    /**
     * Zero until a check time has been stored.
     */
    var projectDataModifiedCheckDate: Long
        get() = sharedPreferences.getLong(KEY_PROJECT_DATA_MODIFIED_CHECK_DATE, 0L)
        set(value) = storeValue(KEY_PROJECT_DATA_MODIFIED_CHECK_DATE, value)

    /**
     * False until set.
     */
    var isProjectDataUpdateScheduled: Boolean
        get() = sharedPreferences.getBoolean(KEY_PROJECT_DATA_UPDATE_SCHEDULED, false)
        set(value) = sharedPreferences.edit().putBoolean(KEY_PROJECT_DATA_UPDATE_SCHEDULED, value).apply()

    /**
     * Stored as a plain string; getLastKnownSdkVersion gives null until one is stored.
     */
    fun setLastKnownSdkVersion(version: String) = storeValue(KEY_LAST_KNOWN_SDK_VERSION, version)

    fun getLastKnownSdkVersion(): String? = getStringValue(KEY_LAST_KNOWN_SDK_VERSION)
}
