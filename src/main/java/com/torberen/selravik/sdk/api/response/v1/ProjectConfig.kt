/*
 * Holds the project config values, each nullable with a null default, so a value absent from the
 * answer stays null and whoever reads it must choose its own fallback. The outer class keeps the
 * values shared by all platforms, and the nested Android block keeps the scan, refresh and check
 * settings for this platform.
 */
package com.torberen.selravik.sdk.api.response.v1

/**
 * The project config as the API sends it: the common values, and the Android scan, refresh and
 * check-interval values in its "android" block.
 */
class ProjectConfig(
    var presentModeSession: Int? = null,
    var beaconExitDelay: Int? = null,
    var beaconExitDelayBg: Int? = null,
    var geofenceExitDelay: Int? = null,
    var geofenceSearchRadius: Int? = null,
    var reportTriggerEvents: Boolean? = null,
    var reportSpotEvents: Boolean? = null,
    var spotsHaveBeacons: Boolean? = null,
    var projectHasGeofences: Boolean? = null,
    var enableActivityRecognition: Boolean? = null,
    var android: Android? = null
) {
    /**
     * The fields come in three modes (eager, normal, passive), each split into foreground and
     * background. A beacon pair is a scan interval and a scan duration. A geofence pair is a
     * refresh interval and a power mode held as a string. The last field sets how often the
     * project data is checked for changes.
     */
    class Android(
        var beaconScanIntervalEagerForeground: Long? = null,
        var beaconScanDurationEagerForeground: Long? = null,
        var beaconScanIntervalEagerBackground: Long? = null,
        var beaconScanDurationEagerBackground: Long? = null,
        var geofenceRefreshIntervalEagerForeground: Long? = null,
        var geofenceRefreshPowerModeEagerForeground: String? = null,
        var geofenceRefreshIntervalEagerBackground: Long? = null,
        var geofenceRefreshPowerModeEagerBackground: String? = null,
        var beaconScanIntervalNormalForeground: Long? = null,
        var beaconScanDurationNormalForeground: Long? = null,
        var beaconScanIntervalNormalBackground: Long? = null,
        var beaconScanDurationNormalBackground: Long? = null,
        var geofenceRefreshIntervalNormalForeground: Long? = null,
        var geofenceRefreshPowerModeNormalForeground: String? = null,
        var geofenceRefreshIntervalNormalBackground: Long? = null,
        var geofenceRefreshPowerModeNormalBackground: String? = null,
        var beaconScanIntervalPassiveForeground: Long? = null,
        var beaconScanDurationPassiveForeground: Long? = null,
        var beaconScanIntervalPassiveBackground: Long? = null,
        var beaconScanDurationPassiveBackground: Long? = null,
        var geofenceRefreshIntervalPassiveForeground: Long? = null,
        var geofenceRefreshPowerModePassiveForeground: String? = null,
        var geofenceRefreshIntervalPassiveBackground: Long? = null,
        var geofenceRefreshPowerModePassiveBackground: String? = null,
        var projectDataModifiedCheckInterval: Long? = null
    )
}
