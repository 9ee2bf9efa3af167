/*
 * Puts one coordinate pair into a nested Location under actual. The constructor takes longitude
 * before latitude.
 */
package com.torberen.spotzpush.sdk.model.request

import kotlin.jvm.JvmField

class LocationRequest(longitude: Double, latitude: Double)   {

    @SuppressWarnings("unused")
    class Location {
        @JvmField var latitude: Double = 0.0
        @JvmField var longitude: Double = 0.0
    }

    @JvmField var actual: Location = Location()

    init {
        actual.latitude = latitude
        actual.longitude = longitude
    }
}
