package com.torberen.selravik.sdk.models

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torberen.selravik.sdk.Selravik
import com.torberen.selravik.sdk.api.response.v1.ProjectResponse
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Project model representation
 */
class Project : Serializable {

    /**
     * Projects environment
     */
    @Expose
    @SerializedName(value = "environment")
    @JvmField
    var environment: String? = null

    /**
     * Projects name
     */
    @Expose
    @SerializedName(value = "name")
    @JvmField
    var name: String? = null

    /**
     * UUIDs this project is configured under
     */
    @Expose
    @SerializedName(value = "uuids")
    @JvmField
    var uuids: Array<String>? = null

    /**
     * Major values this project is configured under
     */
    @Expose
    @SerializedName(value = "beaconMajors")
    @JvmField
    var beaconMajors: IntArray? = null

    /**
     * Sites belonging to this project
     */
    @Expose
    @SerializedName(value = "sites")
    @JvmField
    var sites: Array<Site>? = null

    /**
     * Project attributes
     */
    @Expose
    @SerializedName(value = "attributes")
    @JvmField
    var attributes: Map<String, Any?>? = null

    @Expose
    @SerializedName(value = "config")
    @JvmField
    var config: ProjectConfig? = null

    /**
     * This and every derived property below are computed by Projects on each read. They have no
     * backing field, so they are never stored and are left out of the Gson output.
     */
    val isBeaconMonitoringRequired: Boolean
        get() = Projects.isBeaconMonitoringRequired(this)

    val isGeofenceMonitoringRequired: Boolean
        get() = Projects.isGeofenceMonitoringRequired(this)

    val isReportTriggerEvents: Boolean
        get() = Projects.isReportTriggerEvents(this)

    val isReportSpotEvents: Boolean
        get() = Projects.isReportSpotEvents(this)

    /**
     * Refresh intervals come one per scan mode (eager, normal, passive) in both foreground and
     * background. Their values come from Projects.
     */
    val geofenceRefreshIntervalEagerForeground: Long
        get() = Projects.getGeofenceRefreshIntervalEagerForeground(this)

    val geofenceRefreshIntervalNormalForeground: Long
        get() = Projects.getGeofenceRefreshIntervalNormalForeground(this)

    val geofenceRefreshIntervalPassiveForeground: Long
        get() = Projects.getGeofenceRefreshIntervalPassiveForeground(this)

    val geofenceRefreshIntervalEagerBackground: Long
        get() = Projects.getGeofenceRefreshIntervalEagerBackground(this)

    val geofenceRefreshIntervalNormalBackground: Long
        get() = Projects.getGeofenceRefreshIntervalNormalBackground(this)

    val geofenceRefreshIntervalPassiveBackground: Long
        get() = Projects.getGeofenceRefreshIntervalPassiveBackground(this)

    /**
     * Power modes come in the same six combinations and are returned as Selravik.ScanMode.
     */
    val geofenceRefreshPowerModeEagerForeground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModeEagerForeground(this)

    val geofenceRefreshPowerModeNormalForeground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModeNormalForeground(this)

    val geofenceRefreshPowerModePassiveForeground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModePassiveForeground(this)

    val geofenceRefreshPowerModeEagerBackground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModeEagerBackground(this)

    val geofenceRefreshPowerModeNormalBackground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModeNormalBackground(this)

    val geofenceRefreshPowerModePassiveBackground: Selravik.ScanMode
        get() = Projects.getGeofenceRefreshPowerModePassiveBackground(this)

    /**
     * Beacon scan intervals follow the same six-way split.
     */
    val beaconScanIntervalEagerForeground: Long
        get() = Projects.getBeaconScanIntervalEagerForeground(this)

    val beaconScanIntervalNormalForeground: Long
        get() = Projects.getBeaconScanIntervalNormalForeground(this)

    val beaconScanIntervalPassiveForeground: Long
        get() = Projects.getBeaconScanIntervalPassiveForeground(this)

    val beaconScanIntervalEagerBackground: Long
        get() = Projects.getBeaconScanIntervalEagerBackground(this)

    val beaconScanIntervalNormalBackground: Long
        get() = Projects.getBeaconScanIntervalNormalBackground(this)

    val beaconScanIntervalPassiveBackground: Long
        get() = Projects.getBeaconScanIntervalPassiveBackground(this)

    /**
     * Beacon scan duration for eager scan power mode.
     */
    val beaconScanDurationEagerForeground: Long
        get() = Projects.getBeaconScanDurationEagerForeground(this)

    /**
     * Beacon scan duration for normal scan power mode.
     */
    val beaconScanDurationNormalForeground: Long
        get() = Projects.getBeaconScanDurationNormalForeground(this)

    val beaconScanDurationPassiveForeground: Long
        get() = Projects.getBeaconScanDurationPassiveForeground(this)

    /**
     * Beacon scan duration for eager scan power mode.
     */
    val beaconScanDurationEagerBackground: Long
        get() = Projects.getBeaconScanDurationEagerBackground(this)

    /**
     * Beacon scan duration for normal scan power mode.
     */
    val beaconScanDurationNormalBackground: Long
        get() = Projects.getBeaconScanDurationNormalBackground(this)

    /**
     * Beacon scan duration for passive scan power mode.
     */
    val beaconScanDurationPassiveBackground: Long
        get() = Projects.getBeaconScanDurationPassiveBackground(this)

    /**
     * Time check for fetching any project state change.
     */
    val projectDataModifiedCheckInterval: Long
        get() = Projects.getProjectDataModifiedCheckInterval(this)

    /**
     * Beacon exit event delay.
     */
    val beaconExitDelay: Int
        get() = Projects.getBeaconExitDelay(this)

    /**
     * Beacon exit event delay in background.
     */
    val beaconExitDelayBackground: Int
        get() = Projects.getBeaconExitDelayBackground(this)

    /**
     * Geofence search radius.
     */
    val geofenceSearchRadius: Int
        get() = Projects.getGeofenceSearchRadius(this)

    /**
     * Present mode session parameter.
     */
    val presentModeSession: Int
        get() = Projects.getPresentModeSession(this)

    /**
     * Geofence exit event delay.
     */
    val geofenceExitDelay: Int
        get() = Projects.getGeofenceExitDelay(this)

    /**
     * defaultValue is passed on to Projects unchanged.
     */
    fun isActivityRecognitionEnabled(defaultValue: Boolean): Boolean {
        return Projects.isActivityRecognitionEnabled(this, defaultValue)
    }

    /**
     * Only environment and name are printed.
     */
    override fun toString(): String {
        return "Project{" +
                "environment='" + environment + '\''.toString() +
                ", name='" + name + '\''.toString() +
                '}'.toString()
    }

    companion object {

        private val GSON_STRING_SERIALISER = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /**
         * Deserialises String data into [Project] instance
         *
         * @param stringProject serialised String value
         *
         * @return [Project] instance
         *
         * @see serialise
         *
         * @throws RuntimeException in case deserialisation fails
         */
        @Throws(RuntimeException::class)
        fun deserialise(stringProject: String?): Project {
            // Gson reports malformed input with a RuntimeException subtype. @Throws declares it
            // for Java callers.
            return GSON_STRING_SERIALISER.fromJson(stringProject, Project::class.java)
        }

        /**
         * Serialises [Project] instance into String format
         *
         * @param project [Project] instance
         *
         * @return project serialised into String format
         *
         * @see deserialise
         */
        fun serialise(project: Project?): String {
            // Gson writes a null project as the string "null".
            return GSON_STRING_SERIALISER.toJson(project)
        }

        /**
         * uuids, beaconMajors and sites are assigned by reference. Later changes to those arrays
         * in the response therefore also show up in this Project.
         */
        internal fun getProject(projectResponse: ProjectResponse): Project {
            val project = Project()
            project.environment = projectResponse.environment
            project.name = projectResponse.name
            project.uuids = projectResponse.uuids
            project.beaconMajors = projectResponse.beaconMajors
            project.sites = projectResponse.sites
            // toMutableMap makes a new map, so later changes to the response map do not reach the
            // project. A null attributes value stays null.
            project.attributes = projectResponse.attributes?.toMutableMap()
            project.config = ProjectConfig.getProjectConfig(projectResponse.config)
            return project
        }
    }
}
