package com.torberen.selravik.sdk.utils

internal object BeaconUtils {

    /**
     * Prediction code to work out a rough sampling distance for a given TX and RSSI.
     *
     * @param transmittedPower TXPower of the [Beacon].
     * @param rssi RSSI value derived from bluetooth signal.
     * @return Rough prediction of the distance to the beacon.
     */
    fun calculateDistance(transmittedPower: Int, rssi: Int): Double {
        val distance: Double
        // A TX of 0 would divide by zero, so it is treated as infinitely far away.
        if (transmittedPower == 0) {
            return java.lang.Double.MAX_VALUE
        }
        val ratio = rssi * 1.0 / transmittedPower
        // Example: RSSI -50 and TX -59 give a ratio of 0.847 and about 0.19 m, while equal values
        // give 0.97 m.
        if (ratio < 1.0) {
            distance = Math.pow(ratio, 10.0)
        } else {
            val accuracy = 0.42093 * Math.pow(ratio, 6.9476) + 0.54992
            distance = accuracy
        }
        return distance
    }

}
