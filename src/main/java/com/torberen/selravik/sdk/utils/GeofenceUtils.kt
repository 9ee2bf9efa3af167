package com.torberen.selravik.sdk.utils

internal object GeofenceUtils {

    private const val EARTH_RADIUS_METERS = 6356774

    /**
     * @param startLatitudeDegrees First latitude point.
     * @param startLongitudeDegrees First longitude point.
     * @param targetLatitudeDegrees Second latitude point.
     * @param targetLongitudeDegrees Second longitude point.
     * @return Distance between the two points in meters.
     */
    fun getDistanceInMeters(startLatitudeDegrees: Double, startLongitudeDegrees: Double, targetLatitudeDegrees: Double, targetLongitudeDegrees: Double): Int {
        // first convert the differences to radians
        val startLatitudeRadians = Math.toRadians(targetLatitudeDegrees - startLatitudeDegrees)
        // Both names hold the differences between the points, not the start coordinates.
        val startLongitudeRadians = Math.toRadians(targetLongitudeDegrees - startLongitudeDegrees)

        // Haversine formula over a sphere of EARTH_RADIUS_METERS.
        val a = Math.sin(startLatitudeRadians / 2) * Math.sin(startLatitudeRadians / 2) + Math.cos(Math.toRadians(startLatitudeDegrees)) * Math.cos(Math.toRadians(targetLatitudeDegrees)) * Math.sin(startLongitudeRadians / 2) * Math.sin(startLongitudeRadians / 2)

        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        val result = EARTH_RADIUS_METERS * c
        // Truncated to whole meters; example: one degree of latitude apart gives about 110947 m.
        return result.toInt()
    }
}
