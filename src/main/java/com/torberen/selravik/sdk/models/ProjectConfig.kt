/*
 * Holds one project's tracking settings as nullable fields and builds them from an API response
 * object through the companion's getProjectConfig. That method copies the top-level settings
 * directly. It copies the scan, geofence refresh and data-check settings only when the response
 * carries an android block, so a response without that block leaves all of those fields null. No
 * field gets a default here: null stays in place to mean the setting was not supplied, and any
 * defaulting happens wherever the fields are read.
 */
package com.torberen.selravik.sdk.models

import com.google.gson.annotations.Expose
import kotlin.jvm.JvmField

/**
 * The internal constructor keeps code outside this module from creating instances. Every field
 * starts null, and the companion's factory is the shown way to get a populated instance.
 */
class ProjectConfig internal constructor() {

    @JvmField
    @Expose
    internal var presentModeSession: Int? = null

    @JvmField
    @Expose
    internal var beaconExitDelay: Int? = null
    @JvmField
    @Expose
    internal var beaconExitDelayBg: Int? = null

    @JvmField
    @Expose
    internal var geofenceExitDelay: Int? = null
    @JvmField
    @Expose
    internal var geofenceSearchRadius: Int? = null

    /**
     * The Boolean flags are tri-state: null means the response did not set them, and readers can
     * tell that apart from an explicit false.
     */
    @JvmField
    @Expose
    internal var reportTriggerEvents: Boolean? = null
    @JvmField
    @Expose
    internal var reportSpotEvents: Boolean? = null

    @JvmField
    @Expose
    internal var spotsHaveBeacons: Boolean? = null
    @JvmField
    @Expose
    internal var projectHasGeofences: Boolean? = null

    @JvmField
    @Expose
    internal var enableActivityRecognition: Boolean? = null


    /**
     * The twenty-four settings from here through the passive block come in three sets, eager,
     * normal and passive, each with the same eight fields. Each set has a beacon scan interval and
     * duration for foreground and background, then a geofence refresh interval and a power-mode
     * string for foreground and background.
     */
    @JvmField
    @Expose
    internal var beaconScanIntervalEagerForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationEagerForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanIntervalEagerBackground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationEagerBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalEagerForeground: Long? = null
    /**
     * Power modes are kept as raw strings and are not parsed into any enum, so an unknown or
     * misspelled value is stored exactly as received.
     */
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModeEagerForeground: String? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalEagerBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModeEagerBackground: String? = null


    @JvmField
    @Expose
    internal var beaconScanIntervalNormalForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationNormalForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanIntervalNormalBackground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationNormalBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalNormalForeground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModeNormalForeground: String? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalNormalBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModeNormalBackground: String? = null


    @JvmField
    @Expose
    internal var beaconScanIntervalPassiveForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationPassiveForeground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanIntervalPassiveBackground: Long? = null
    @JvmField
    @Expose
    internal var beaconScanDurationPassiveBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalPassiveForeground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModePassiveForeground: String? = null
    @JvmField
    @Expose
    internal var geofenceRefreshIntervalPassiveBackground: Long? = null
    @JvmField
    @Expose
    internal var geofenceRefreshPowerModePassiveBackground: String? = null

    /**
     * Although it sits outside the three mode sets, this field is filled only from the android
     * block, like the Long settings above. A response missing that block leaves it null.
     */
    @JvmField
    @Expose
    internal var projectDataModifiedCheckInterval: Long? = null

    companion object {
        /**
         * Accepts a null response and still returns a fresh instance, with every field null in
         * that case, so it never returns null itself. Each call creates a new object, so
         * reassigning fields on the result does not touch the response or earlier results.
         */
        internal fun getProjectConfig(config: com.torberen.selravik.sdk.api.response.v1.ProjectConfig?): ProjectConfig {
            val projectConfig = ProjectConfig()

            if (config != null) {
                projectConfig.presentModeSession = config.presentModeSession
                projectConfig.beaconExitDelay = config.beaconExitDelay
                projectConfig.beaconExitDelayBg = config.beaconExitDelayBg
                projectConfig.geofenceExitDelay = config.geofenceExitDelay
                projectConfig.geofenceSearchRadius = config.geofenceSearchRadius
                projectConfig.reportTriggerEvents = config.reportTriggerEvents
                projectConfig.reportSpotEvents = config.reportSpotEvents
                projectConfig.spotsHaveBeacons = config.spotsHaveBeacons
                projectConfig.projectHasGeofences = config.projectHasGeofences
                projectConfig.enableActivityRecognition = config.enableActivityRecognition

                // The platform-specific settings come from the response's android property. When
                // that property is null, all twenty-five assignments below are skipped, and the
                // result holds only the ten top-level settings copied above.
                val temp = config.android
                if (temp != null) {

                    projectConfig.beaconScanIntervalEagerForeground = temp.beaconScanIntervalEagerForeground
                    projectConfig.beaconScanDurationEagerForeground = temp.beaconScanDurationEagerForeground
                    projectConfig.beaconScanIntervalEagerBackground = temp.beaconScanIntervalEagerBackground
                    projectConfig.beaconScanDurationEagerBackground = temp.beaconScanDurationEagerBackground

                    projectConfig.geofenceRefreshIntervalEagerForeground = temp.geofenceRefreshIntervalEagerForeground
                    projectConfig.geofenceRefreshPowerModeEagerForeground = temp.geofenceRefreshPowerModeEagerForeground
                    projectConfig.geofenceRefreshIntervalEagerBackground = temp.geofenceRefreshIntervalEagerBackground
                    projectConfig.geofenceRefreshPowerModeEagerBackground = temp.geofenceRefreshPowerModeEagerBackground


                    projectConfig.beaconScanIntervalNormalForeground = temp.beaconScanIntervalNormalForeground
                    projectConfig.beaconScanDurationNormalForeground = temp.beaconScanDurationNormalForeground
                    projectConfig.beaconScanIntervalNormalBackground = temp.beaconScanIntervalNormalBackground
                    projectConfig.beaconScanDurationNormalBackground = temp.beaconScanDurationNormalBackground

                    projectConfig.geofenceRefreshIntervalNormalForeground = temp.geofenceRefreshIntervalNormalForeground
                    projectConfig.geofenceRefreshPowerModeNormalForeground = temp.geofenceRefreshPowerModeNormalForeground
                    projectConfig.geofenceRefreshIntervalNormalBackground = temp.geofenceRefreshIntervalNormalBackground
                    projectConfig.geofenceRefreshPowerModeNormalBackground = temp.geofenceRefreshPowerModeNormalBackground


                    projectConfig.beaconScanIntervalPassiveForeground = temp.beaconScanIntervalPassiveForeground
                    projectConfig.beaconScanDurationPassiveForeground = temp.beaconScanDurationPassiveForeground
                    projectConfig.beaconScanIntervalPassiveBackground = temp.beaconScanIntervalPassiveBackground
                    projectConfig.beaconScanDurationPassiveBackground = temp.beaconScanDurationPassiveBackground

                    projectConfig.geofenceRefreshIntervalPassiveForeground = temp.geofenceRefreshIntervalPassiveForeground
                    projectConfig.geofenceRefreshPowerModePassiveForeground = temp.geofenceRefreshPowerModePassiveForeground
                    projectConfig.geofenceRefreshIntervalPassiveBackground = temp.geofenceRefreshIntervalPassiveBackground
                    projectConfig.geofenceRefreshPowerModePassiveBackground = temp.geofenceRefreshPowerModePassiveBackground


                    projectConfig.projectDataModifiedCheckInterval = temp.projectDataModifiedCheckInterval
                }
            }

            return projectConfig
        }

    }

}
