/*
 * Turns a possibly null Project's config settings into concrete values, with each getter falling
 * back to a hardcoded default. Long settings go through getOrDefault, which also treats zero and
 * negative values as unset. The Int and Boolean getters fall back only on null, so a configured 0
 * or negative Int comes through as is. Power-mode getters read a stored string, look it up by name
 * in Selravik.ScanMode and return a per-method constant when the name matches no constant. The
 * object holds no state, so calls can be made in any order.
 */
package com.torberen.selravik.sdk.models

import com.torberen.selravik.sdk.Selravik

object Projects {


    /**
     * Returns the project value only when it is present and positive. For example, 1500 gives
     * 1500, while null, 0 and -5 all give the default.
     */
    private fun getOrDefault(projectValue: Long?, defaultValue: Long): Long {
        if (projectValue != null && projectValue > 0)
            return projectValue
        else
            return defaultValue
    }

    /**
     * A null project, a null config or an unset delay all give 5. A configured 0 is returned as 0,
     * because only null triggers the fallback; the other Int getters below work the same way.
     */
    fun getBeaconExitDelay(project: Project?): Int {
        return project?.config?.beaconExitDelay?.toInt() ?: 5
    }

    fun getBeaconExitDelayBackground(project: Project?): Int {
        return project?.config?.beaconExitDelayBg?.toInt() ?: 65
    }

    fun getGeofenceExitDelay(project: Project?): Int {
        return project?.config?.geofenceExitDelay?.toInt() ?: 60
    }

    fun getGeofenceSearchRadius(project: Project?): Int {
        return project?.config?.geofenceSearchRadius?.toInt() ?: 100000
    }

    fun getBeaconScanIntervalEagerForeground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalEagerForeground
        return getOrDefault(value, 1000L)
    }

    fun getBeaconScanDurationEagerForeground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationEagerForeground
        return getOrDefault(value, 1000L)
    }

    fun getBeaconScanIntervalEagerBackground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalEagerBackground
        return getOrDefault(value, 60000L)
    }

    fun getBeaconScanDurationEagerBackground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationEagerBackground
        return getOrDefault(value, 2000L)
    }

    fun getGeofenceRefreshIntervalEagerForeground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalEagerForeground
        return getOrDefault(value, 60000L)
    }

    /**
     * Enum valueOf matches names exactly, so a stored EAGER gives EAGER. A stored eager or any
     * unknown name throws IllegalArgumentException, which is caught to give EAGER. A missing
     * setting also resolves to EAGER.
     */
    fun getGeofenceRefreshPowerModeEagerForeground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModeEagerForeground ?: "EAGER"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.EAGER
        }
    }

    fun getGeofenceRefreshIntervalEagerBackground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalEagerBackground
        return getOrDefault(value, 60000L)
    }

    /**
     * A missing setting resolves through the name NORMAL to NORMAL. A string that names no
     * ScanMode constant is caught and gives EAGER.
     */
    fun getGeofenceRefreshPowerModeEagerBackground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModeEagerBackground ?: "NORMAL"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.EAGER
        }
    }


    fun getBeaconScanIntervalNormalForeground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalNormalForeground
        return getOrDefault(value, 2000L)
    }

    fun getBeaconScanDurationNormalForeground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationNormalForeground
        return getOrDefault(value, 1000L)
    }

    fun getBeaconScanIntervalNormalBackground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalNormalBackground
        return getOrDefault(value, 60000L)
    }

    fun getBeaconScanDurationNormalBackground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationNormalBackground
        return getOrDefault(value, 2000L)
    }

    fun getGeofenceRefreshIntervalNormalForeground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalNormalForeground
        return getOrDefault(value, 60000L)
    }

    /**
     * Both the missing-setting path and the unmatched-name path end at NORMAL.
     */
    fun getGeofenceRefreshPowerModeNormalForeground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModeNormalForeground ?: "NORMAL"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.NORMAL
        }
    }

    fun getGeofenceRefreshIntervalNormalBackground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalNormalBackground
        return getOrDefault(value, 60000L)
    }

    fun getGeofenceRefreshPowerModeNormalBackground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModeNormalBackground ?: "NORMAL"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.NORMAL
        }
    }


    fun getBeaconScanIntervalPassiveForeground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalPassiveForeground
        return getOrDefault(value, 2000L)
    }

    fun getBeaconScanDurationPassiveForeground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationPassiveForeground
        return getOrDefault(value, 1000L)
    }

    fun getBeaconScanIntervalPassiveBackground(project: Project?): Long {
        val value = project?.config?.beaconScanIntervalPassiveBackground
        return getOrDefault(value, 60000L)
    }

    fun getBeaconScanDurationPassiveBackground(project: Project?): Long {
        val value = project?.config?.beaconScanDurationPassiveBackground
        return getOrDefault(value, 2000L)
    }

    fun getGeofenceRefreshIntervalPassiveForeground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalPassiveForeground
        // The passive geofence refresh intervals default to 600000, ten times the 60000 used by
        // the eager and normal sets.
        return getOrDefault(value, 600000L)
    }

    /**
     * A missing setting resolves to NORMAL through the name lookup, while an unmatched name is
     * caught and gives PASSIVE.
     */
    fun getGeofenceRefreshPowerModePassiveForeground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModePassiveForeground ?: "NORMAL"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.PASSIVE
        }
    }

    fun getGeofenceRefreshIntervalPassiveBackground(project: Project?): Long {
        val value = project?.config?.geofenceRefreshIntervalPassiveBackground
        return getOrDefault(value, 600000L)
    }

    /**
     * Resolves the same way as the foreground passive getter: NORMAL when unset, PASSIVE when the
     * stored name matches no constant.
     */
    fun getGeofenceRefreshPowerModePassiveBackground(project: Project?): Selravik.ScanMode {
        val temp = project?.config?.geofenceRefreshPowerModePassiveBackground ?: "NORMAL"
        try {
            return Selravik.ScanMode.valueOf(temp)
        } catch (e: IllegalArgumentException) {
            return Selravik.ScanMode.PASSIVE
        }
    }


    fun getProjectDataModifiedCheckInterval(project: Project?): Long {
        val value = project?.config?.projectDataModifiedCheckInterval
        // The default is 8 * 60 * 60 * 1000 = 28800000. The first three factors multiply as Int to
        // 28800, and the L on 1000 makes the final product Long. Like the other Long getters, any
        // configured value of 0 or below is replaced by this default.
        return getOrDefault(value, 8 * 60 * 60 * 1000L)
    }


    fun getPresentModeSession(project: Project?): Int {
        // Returns 0 when the project, its config or the setting is missing.
        return project?.config?.presentModeSession?.toInt() ?: 0
    }

    /**
     * Defaults differ by flag: trigger-event reporting is off when unset, while spot-event
     * reporting and the beacon and geofence monitoring checks below are on when unset.
     */
    fun isReportTriggerEvents(project: Project?): Boolean {
        return project?.config?.reportTriggerEvents ?: false
    }

    fun isReportSpotEvents(project: Project?): Boolean {
        return project?.config?.reportSpotEvents ?: true
    }

    fun isBeaconMonitoringRequired(project: Project?): Boolean {
        return project?.config?.spotsHaveBeacons ?: true
    }

    fun isGeofenceMonitoringRequired(project: Project?): Boolean {
        return project?.config?.projectHasGeofences ?: true
    }

    /**
     * The caller's enabled value is used only when the config has no setting. An explicit false in
     * the config wins over enabled = true, and an explicit true wins over false.
     */
    fun isActivityRecognitionEnabled(project: Project?, enabled : Boolean): Boolean {
        return project?.config?.enableActivityRecognition ?: enabled
    }
}
