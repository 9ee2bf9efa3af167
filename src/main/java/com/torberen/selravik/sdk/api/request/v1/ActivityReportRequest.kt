/*
 * Holds a batch of activity records to report. Each RecordData is made through its Builder, whose
 * setters return the builder so calls can be chained before build. All RecordData fields are
 * nullable Strings. Only dateTime is taken in as a Date and turned into text when the record is
 * built.
 */
package com.torberen.selravik.sdk.api.request.v1

import com.torberen.selravik.sdk.utils.DateUtils
import java.util.Date

/**
 * records defaults to a new empty list for each instance, so callers can add to it. Because it is
 * part of the data class, changing it also changes equals and hashCode.
 */
data class ActivityReportRequest(
    val records: MutableList<RecordData> = mutableListOf()
) {

    class RecordData {
        var event: String? = null
        var geofenceId: String? = null
        var eventId: String? = null
        var selravikId: String? = null
        var dateTime: String? = null
        var beaconId: String? = null

        class Builder {
            private var event: String? = null
            private var geofenceId: String? = null
            private var eventId: String? = null
            private var selravikId: String? = null
            private var dateTime: Date? = null
            private var beaconId: String? = null

            fun event(event: String?): Builder {
                this.event = event
                return this
            }

            fun geofenceId(id: String?): Builder {
                this.geofenceId = id
                return this
            }

            fun eventId(id: String?): Builder {
                this.eventId = id
                return this
            }

            fun selravikId(id: String?): Builder {
                this.selravikId = id
                return this
            }

            fun dateTime(dateTime: Date?): Builder {
                this.dateTime = dateTime
                return this
            }

            fun beaconId(id: String?): Builder {
                this.beaconId = id
                return this
            }

            /**
             * Each call makes a new RecordData from the current builder values, so later setter
             * calls leave records already built unchanged.
             */
            fun build(): RecordData {
                val data = RecordData()
                data.event = event
                data.geofenceId = geofenceId
                data.eventId = eventId
                data.selravikId = selravikId
                // dateTime is the only field not copied as it is: the Date goes through
                // DateUtils.dateToIso8601DateCalendar, and the result is stored as the String.
                data.dateTime = DateUtils.dateToIso8601DateCalendar(dateTime)
                data.beaconId = beaconId
                return data
            }
        }
    }

    /**
     * Each code pairs a first letter for selravik, beacon or geofence with e for enter or x for exit.
     */
    enum class ActivityType(val shortName: String) {
        SELRAVIK_ENTER("se"),
        SELRAVIK_EXIT("sx"),
        BEACON_ENTER("be"),
        BEACON_EXIT("bx"),
        GEOFENCE_ENTER("ge"),
        GEOFENCE_EXIT("gx")
    }
}
