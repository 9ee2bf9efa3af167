/*
 * Beacon model that is Java-Serializable and converts to and from JSON through a Gson instance
 * that reads only @Expose fields. Null input gives null in both directions. All eight fields carry
 * @Expose, so a round trip through serialiseBeaconData and deserialiseBeaconData keeps every
 * field.
 */
package com.torberen.selravik.sdk.models

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Beacon model representation
 */
class Beacon : Serializable {

    /**
     * Beacon ID
     */
    @Expose
    @SerializedName(value = "beaconId")
    @JvmField
    var beaconId = ""

    @Expose
    @SerializedName(value = "uuid")
    @JvmField
    var uuid: String? = null

    @Expose
    @SerializedName(value = "major")
    @JvmField
    var major = 0

    @Expose
    @SerializedName(value = "minor")
    @JvmField
    var minor = 0

    /**
     * If the key is missing from the JSON, this stays null, unlike major, which stays 0; a missing
     * value can then be told apart from a reading of 0.
     */
    @Expose
    @SerializedName(value = "txPower")
    @JvmField
    var txPower: Int? = null

    @Expose
    @SerializedName(value = "rssi")
    @JvmField
    var rssi: Int? = null

    @Expose
    @SerializedName(value = "deviceId")
    @JvmField
    var deviceId: String? = null

    @Expose
    @SerializedName(value = "distance")
    @JvmField
    var distance = 0

    /**
     * Lists seven fields; deviceId does not appear here, though it is serialised.
     */
    override fun toString(): String {
        return "Beacon{" +
                "beaconId='" + beaconId + '\''.toString() +
                ", uuid='" + uuid + '\''.toString() +
                ", major=" + major +
                ", minor=" + minor +
                ", txPower=" + txPower +
                ", rssi=" + rssi +
                ", distance=" + distance +
                '}'.toString()
    }

    companion object {

        private val GSON_STRING_SERIALISER = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /**
         * Deserialises String data into [Beacon] instance
         *
         * @param beaconDataString serialised data
         *
         * @return [Beacon] instance
         *
         * @see serialiseBeaconData
         */
        fun deserialiseBeaconData(beaconDataString: String?): Beacon? {
            // Null returns null without calling Gson, so callers must handle a null Beacon.
            return if (beaconDataString == null) null else GSON_STRING_SERIALISER.fromJson(beaconDataString, Beacon::class.java)
        }

        /**
         * Serialises [Beacon] instance into String format
         *
         * @param beacon [Beacon] instance
         *
         * @return beacon data serialised into String format
         *
         * @see deserialiseBeaconData
         */
        fun serialiseBeaconData(beacon: Beacon?): String? {
            return if (beacon == null) null else GSON_STRING_SERIALISER.toJson(beacon)
        }
    }
}
