/*
 * Describes a site as a Serializable model and converts it to and from JSON with one shared Gson
 * instance that writes and reads only @Expose fields. beacons and selravik are also marked
 * transient. Gson skips transient fields by its default modifier exclusion, and Java serialization
 * skips them too, so those two come back null after a round trip.
 */
package com.torberen.selravik.sdk.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.Transient

class Site : Serializable {

    /**
     * Site has an implicit no-arg constructor, so Gson calls it. Any key missing from the JSON
     * keeps these initial values: false, 0 and an empty siteId.
     */
    @JvmField
    @Expose
    @SerializedName("deleted")
    var deleted: Boolean = false

    @JvmField
    @Expose
    @SerializedName("lastSeen")
    var lastSeen: Long = 0

    @JvmField
    @Expose
    @SerializedName("siteId")
    var siteId: String = ""

    @JvmField
    @Expose
    @SerializedName("name")
    var name: String? = null

    @JvmField
    @Expose
    @SerializedName("tz")
    var tz: String? = null

    @JvmField
    @Expose
    @SerializedName("beaconMajors")
    internal var beaconMajors: IntArray? = null

    @JvmField
    @Expose
    @Transient
    internal var beacons: Array<Beacon>? = null

    @JvmField
    @Expose
    @SerializedName("geofence")
    internal var geofence: Geofence? = null

    @JvmField
    @Expose
    @Transient
    internal var selravik: Array<Spot>? = null

    /**
     * Because the declared value type is Any, Gson reads this back as a Map in which JSON numbers
     * come back as Double.
     */
    @JvmField
    @Expose
    @SerializedName("attributes")
    internal var attributes: Map<String, Any>? = null

    /**
     * Shows only siteId, leaving out name, geofence and the other fields.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Site{")
        sb.append("siteId='").append(siteId).append('\'')
        sb.append('}')
        return sb.toString()
    }

    companion object {

        const val SITE_GEOFENCE_PREFIX = "sitGeofence"

        private val GSON_STRING_SERIALISER: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /**
         * Serialise a site.
         *
         * @param site
         * @return String ready for you to store.
         */
        fun serialise(site: Site): String? {
            return GSON_STRING_SERIALISER.toJson(site)
        }

        /**
         * Deserialise a stored site.
         *
         * @param stringSite
         * @return Site
         */
        fun deserialise(stringSite: String): Site {
            // Malformed JSON makes Gson throw JsonSyntaxException rather than return a default
            // Site.
            return GSON_STRING_SERIALISER.fromJson(stringSite, Site::class.java)
        }
    }
}
