package com.torberen.selravik.sdk.models

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import java.io.Serializable
import java.util.Arrays

/**
 * Gson only reads and writes fields marked Expose; enteredBeacon, enteredGeofence and the cached
 * values below are never serialised.
 */
class Spot : Serializable {

    /**
     * Unique identifier provided by the admin API
     */
    @Expose
    @SerializedName("spotId")
    @JvmField
    var spotId = ""

    /**
     * The site identifier that given {@link Geofence}s are associated with
     */
    @Expose
    @SerializedName("siteId")
    @JvmField
    var siteId: String? = null

    /**
     * The [Beacon] that triggered the containing [Spot]
     */
    @JvmField
    var enteredBeacon: com.torberen.selravik.sdk.models.Beacon? = null

    /**
     * Optional schedule event id of the containing [Spot]
     */
    @Expose
    @SerializedName("eventId")
    @JvmField
    var eventId: String? = null

    /**
     * The spot name as set in the dashboard
     */
    @Expose
    @SerializedName("name")
    @JvmField
    var name: String? = null

    /**
     * The user set description for use on the dashboard
     */
    @Expose
    @SerializedName("description")
    @JvmField
    var description: String? = null

    /**
     * The user provided tags for use in the dashboard
     */
    @Expose
    @SerializedName("tags")
    @JvmField
    var tags: Array<String>? = null

    /**
     * The geofence for this containing [Spot]
     */
    @Expose
    @SerializedName("geofence")
    @JvmField
    var geofence: com.torberen.selravik.sdk.models.Geofence? = null

    /**
     * Arrays of all beacons inside the containing [Spot]
     */
    @Expose
    @SerializedName("beacons")
    @JvmField
    var beacons: Array<com.torberen.selravik.sdk.models.Beacon>? = null

    /**
     * The [Geofence] that was entered for the containing [Spot]
     */
    @JvmField
    var enteredGeofence: com.torberen.selravik.sdk.models.Geofence? = null

    /**
     * When the spot was last presented, in milliseconds.
     */
    @Expose
    @SerializedName("lastPresentedDateMillis")
    @JvmField
    var lastPresentedDateMillis: Long = 0

    @Expose
    @SerializedName("attributes")
    @JvmField
    var attributes: Map<String, Any>? = null

    @Expose
    @SerializedName("background")
    @JvmField
    var background: Boolean? = null

    @Expose
    @SerializedName("trigger")
    @JvmField
    var trigger: com.torberen.selravik.sdk.models.Trigger? = null

    // Ranging mode: 1 to 4 map to fixed enter radii, other positive values are the radius in centimeters
    @Expose
    @SerializedName("ranging")
    @JvmField
    var ranging: Int? = null

    @Expose
    @SerializedName("deleted")
    @JvmField
    var deleted = false

    /**
     * Returns defaultValue when attributes is null, the key is absent or maps to null, or the
     * value does not parse as a float.
     */
    fun getFloatAttribute(key: String, defaultValue: Float): Float {
        var defaultValue = defaultValue
        val map = attributes
        if (map != null && map[key] != null) {
            try {
                // Going through toString accepts both JSON numbers and numeric strings, so 2.5 and
                // "2.5" both give 2.5f.
                defaultValue = map[key].toString().toFloat()
            } catch (e: NumberFormatException) {
                val logz = Logz
                if (logz.isLoggingEnabled) {
                    logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                }
            }
        }
        return defaultValue
    }

    /**
     * Present mode read once from the attributes, 0 when missing or invalid
     */
    @Transient
    var presentMode: Int? = null
        get() {
            // Parsed only once: field is set to 0 before parsing, so a missing or unparseable mode
            // stays 0 and later changes to attributes are not seen.
            if (field == null) {
                field = 0
                if (attributes != null) {
                    val mode = attributes!![SPOT_PRESENT_MODE]
                    if (mode != null) {
                        try {
                            // A Gson number such as 1.0 is converted directly; other values are
                            // parsed from their text.
                            field = if (mode is Number) mode.toInt() else mode.toString().toInt()
                        } catch (e: NumberFormatException) {
                            val logz = Logz
                            if (logz.isLoggingEnabled) {
                                logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                            }
                        }
                    }
                }
            }
            return field
        }
        private set

    /**
     * True if the trigger type is all
     */
    val isAllTrigger: Boolean
        get() = trigger != null && com.torberen.selravik.sdk.models.Trigger.TriggerType.TRIGGER_ALL == trigger!!.type

    /**
     * True if the trigger type is any
     */
    val isAnyTrigger: Boolean
        get() = trigger != null && com.torberen.selravik.sdk.models.Trigger.TriggerType.TRIGGER_ANY == trigger!!.type

    /**
     * A spot that can be entered and exited by being within specified bounds
     */
    val isWithinTrigger: Boolean
        get() = trigger != null && com.torberen.selravik.sdk.models.Trigger.TriggerType.TRIGGER_WITHIN == trigger!!.type

    /**
     * Cached enter radius in centimeters for ranging spots
     */
    @Transient
    private var rangingEnterRadiusCm = 0

    /**
     * Cached exit radius in centimeters for ranging spots
     */
    @Transient
    private var rangingExitRadiusCm = 0

    /**
     * The entry radius in centimeters
     */
    val rangingEnterRadius: Int
        get() {
            // Zero, negative or null ranging leaves the radius at 0, and isRangingSpot is false.
            if (ranging != null && ranging!! > 0) {
                // Cached on first use; changing ranging afterwards does not change the returned
                // radius.
                if (rangingEnterRadiusCm <= 0) {
                    // Example: ranging 2 gives 300 cm, and ranging 150 is taken as 150 cm.
                    rangingEnterRadiusCm = when (ranging) {
                        1 -> RANGING_ENTER_RADIUS_CLOSE_CM
                        2 -> RANGING_ENTER_RADIUS_WIDE_CM
                        3 -> RANGING_ENTER_RADIUS_20m_CM
                        4 -> RANGING_ENTER_RADIUS_50m_CM
                        else -> ranging!!
                    }
                }
            }
            return rangingEnterRadiusCm
        }

    /**
     * The exit radius in centimeters
     */
    val rangingExitRadius: Int
        get() {
            if (ranging != null && ranging!! > 0) {
                if (rangingExitRadiusCm <= 0) {
                    // Example: an enter radius of 50 cm gives an exit radius of 60 cm, so a spot
                    // is left farther out than it is entered.
                    rangingExitRadiusCm = (RANGING_EXIT_RADIUS_MARGIN * rangingEnterRadius).toInt()
                }
            }
            return rangingExitRadiusCm
        }

    /**
     * Helper used to know if a spot has ranging capabilities
     */
    val isRangingSpot: Boolean
        get() = ranging != null && ranging!! > 0

    override fun toString(): String {
        return "Spot{" +
                "spotId='" + spotId + '\''.toString() +
                ", siteId='" + siteId + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", tags=" + Arrays.toString(tags) +
                ", attributes=" + attributes +
                ", trigger=" + trigger +
                '}'.toString()
    }

    companion object {
        private const val SPOT_PRESENT_MODE = "__present_mode"

        /**
         * The static [Gson] configured to not include values that are not exposed with the [Expose] annotation.
         */
        private val GSON_STRING_SERIALISER: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        /**
         * The entry radius in centimeters for ranging 1
         */
        private val RANGING_ENTER_RADIUS_CLOSE_CM = 50
        /**
         * The entry radius in centimeters for ranging 2
         */
        private val RANGING_ENTER_RADIUS_WIDE_CM = 300
        /**
         * The entry radius in centimeters for ranging 3
         */
        private val RANGING_ENTER_RADIUS_20m_CM = 7000
        /**
         * The entry radius in centimeters for ranging 4
         */
        private val RANGING_ENTER_RADIUS_50m_CM = Integer.MAX_VALUE shr 1

        /**
         * Ranging 4 uses Integer.MAX_VALUE shr 1 (1073741823) so that this 1.2 margin, giving
         * about 1288490188, stays below Int.MAX_VALUE.
         */
        @Transient
        private val RANGING_EXIT_RADIUS_MARGIN: Float = 1.2f

        /**
         * @param spot The [Spot] to serialise.
         * @return The given [Spot] as a [String].
         */
        fun serialise(spot: com.torberen.selravik.sdk.models.Spot?): String? {
            // Only Expose fields are written, and a null spot gives the text "null".
            return GSON_STRING_SERIALISER.toJson(spot)
        }

        /**
         * @param stringSpot The [String] representation to deserialise.
         * @return The given [String] as a [Spot].
         */
        fun deserialise(stringSpot: String?): com.torberen.selravik.sdk.models.Spot {
            // Spot has a no-argument constructor, so fields absent from the JSON keep their
            // initial values, such as an empty spotId and deleted false.
            return GSON_STRING_SERIALISER.fromJson(stringSpot, com.torberen.selravik.sdk.models.Spot::class.java)
        }
    }
}
