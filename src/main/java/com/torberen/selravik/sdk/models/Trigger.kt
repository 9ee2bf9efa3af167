package com.torberen.selravik.sdk.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.torberen.sdk.core.logging.Logz
import com.torberen.sdk.core.logging.LogzLevel
import com.torberen.sdk.core.logging.asLog
import com.torberen.sdk.core.logging.outerClassSimpleNameInternalOnlyDoNotUseKThxBye
import com.torberen.selravik.sdk.utils.BeaconUtils
import java.io.Serializable

class Trigger : Serializable {

    /**
     * The type key for the spot which can be either within, any or all
     */
    @Expose
    @SerializedName("type")
    @JvmField
    var type: String? = com.torberen.selravik.sdk.models.Trigger.TriggerType.TRIGGER_ANY

    /**
     * The data representing the trigger which can either be a geofence to enter in the case of within, or a beacon
     * range in the case of any or all.
     */
    @Expose
    @SerializedName("attributes")
    @JvmField
    var attributes: Map<String, Any>? = null

    /**
     * The amount of beacons required to enter (within trigger).
     */
    @Transient
    var enterBeacons: Int = 0
        get() {
            // A value above 0 is cached; a parsed 0 or a negative value is parsed again on every
            // read.
            val map = attributes
            if (field <= 0 && map != null && !map.isEmpty()) {
                val enterBeacons = map!![ENTER_BEACONS]
                if (enterBeacons != null) {
                    field = parseInt(enterBeacons)
                }
            }
            return field
        }
        private set

    /**
     * The amount of beacons required to exit an enter trigger, determining the exiting of the spot (within trigger).
     */
    @Transient
    var exitBeacons: Int = 0
        get() {
            val map = attributes
            if (field <= 0 && map != null && !map.isEmpty()) {
                val exitBeacons = map!![EXIT_BEACONS]
                if (exitBeacons != null) {
                    field = parseInt(exitBeacons)
                }
            }
            return field
        }
        private set

    /**
     * The radius in centimeters required to enter before timing the sample for an enter (within trigger).
     */
    @Transient
    var enterRadius: Int = 0
        get() {
            val map = attributes
            if (field <= 0 && map != null && !map.isEmpty()) {
                val enterRadiusRssi = map!![ENTER_RADIUS_RSSI]
                val enterRadiusTx = map!![ENTER_RADIUS_TX]
                val enterRadiusCm = map!![ENTER_RADIUS_CM]
                // An RSSI and TX pair takes priority over enter_radius_cm; the cm value is used
                // only when either of the pair is missing.
                if (enterRadiusRssi != null && enterRadiusTx != null) {
                    // calculateDistance gives meters, so times 100 gives centimeters; a TX of 0
                    // gives Double.MAX_VALUE, which toInt clamps to Int.MAX_VALUE.
                    field = (BeaconUtils.calculateDistance(parseInt(enterRadiusTx), parseInt(enterRadiusRssi)) * 100).toInt()
                } else if (enterRadiusCm != null) {
                    field = parseInt(enterRadiusCm)
                }
            }
            return field
        }
        private set

    /**
     * The radius in centimeters required traveller to stay within to stay in an enter trigger, determining the exiting of the spot (within trigger).
     */
    @Transient
    var exitRadius: Int = 0
        get() {
            val map = attributes
            if (field <= 0 && map != null && !map.isEmpty()) {
                val exitRadiusRssi = map!![EXIT_RADIUS_RSSI]
                val exitRadiusTx = map!![EXIT_RADIUS_TX]
                val exitRadiusCm = map!![EXIT_RADIUS_CM]
                // Same order as enterRadius: the RSSI and TX pair wins over exit_radius_cm.
                if (exitRadiusRssi != null && exitRadiusTx != null) {
                    field = (BeaconUtils.calculateDistance(parseInt(exitRadiusTx), parseInt(exitRadiusRssi)) * 100).toInt()
                } else if (exitRadiusCm != null) {
                    field = parseInt(exitRadiusCm)
                }
            }
            return field
        }
        private set

    /**
     * @return If this trigger can perform an enter logic
     */
    val isValidWithinTrigger: Boolean
        get() = enterRadius > 0 && enterBeacons > 0 && exitRadius > 0 && exitBeacons > 0

    override fun toString(): String {
        return "Trigger{" +
                "type='" + type + '\''.toString() +
                ", attributes=" + attributes +
                '}'.toString()
    }

    class TriggerType {

        var attributes: Map<String, Any>? = null

        var type: String? = null

        companion object {

            /**
             * Compared with Trigger.type by exact, case-sensitive string equality.
             */
            const val TRIGGER_WITHIN = "within"
            const val TRIGGER_ANY = "any"
            const val TRIGGER_ALL = "all"
        }
    }

    companion object {
        private const val ENTER_BEACONS = "enter_beacons"
        private const val EXIT_BEACONS = "exit_beacons"
        private const val ENTER_RADIUS_RSSI = "enter_radius_rssi"
        private const val EXIT_RADIUS_RSSI = "exit_radius_rssi"
        private const val ENTER_RADIUS_TX = "enter_radius_tx"
        private const val EXIT_RADIUS_TX = "exit_radius_tx"
        private const val ENTER_RADIUS_CM = "enter_radius_cm"
        private const val EXIT_RADIUS_CM = "exit_radius_cm"

        /**
         * @param object The user input for what trigger value type is expected.
         * @return The given object as an int or else 0 if given object is not something expected.
         */
        internal fun parseInt(`object`: Any?): Int {
            if (`object` != null) {
                try {
                    return (`object`.toString().toDouble().toInt())
                } catch (e: NumberFormatException) {
                    val logz = Logz
                    if (logz.isLoggingEnabled) {
                        logz.doLog(LogzLevel.ERROR, outerClassSimpleNameInternalOnlyDoNotUseKThxBye(), e.asLog())
                    }
                }
            }

            // Null or non-numeric input gives 0, which callers treat as not set.
            return 0
        }
    }
}
