package com.torberen.selravik.sdk.models

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Geofence model representation
 */
class Geofence : Serializable {

    /**
     * Geofence ID
     */
    @Expose
    @SerializedName(value = "geofenceId")
    @JvmField
    var geofenceId: String? = null

    @Expose
    @SerializedName(value = "name")
    @JvmField
    var name: String? = null

    @Expose
    @SerializedName(value = "radius")
    @JvmField
    var radius: Int = 0

    /**
     * A missing latitude or longitude stays 0.0, because Gson keeps the constructor defaults.
     */
    @Expose
    @SerializedName(value = "latitude")
    @JvmField
    var latitude: Double = 0.toDouble()

    @Expose
    @SerializedName(value = "longitude")
    @JvmField
    var longitude: Double = 0.toDouble()

    override fun toString(): String {
        return "Geofence{" +
                "geofenceId='" + geofenceId + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", radius=" + radius +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}'.toString()
    }

    companion object {

        const val GEO_LAT_LONG_MULTIPLIER = 1000

        private val GSON_STRING_SERIALISER = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /**
         * Deserialises String data into [Geofence] instance
         *
         * @param stringGeofence serialised String value
         *
         * @return [Geofence] instance
         *
         * @see serialise
         */
        fun deserialise(stringGeofence: String?): Geofence {
            // Unlike Beacon, null input is not checked here. Malformed JSON throws from Gson.
            return GSON_STRING_SERIALISER.fromJson(stringGeofence, Geofence::class.java)
        }

        /**
         * Serialises [Geofence] instance into String format
         *
         * @param geofence [Geofence] instance
         *
         * @return geofence serialised into String format
         *
         * @see deserialise
         */
        fun serialise(geofence: Geofence?): String {
            // Gson writes a null geofence as the string "null".
            return GSON_STRING_SERIALISER.toJson(geofence)
        }
    }
}
