/*
 * Formats dates in the US locale: an ISO pattern with millis and a numeric offset in the device
 * zone, a UTC form to the minute, and the current time in server format.
 */
package com.torberen.sdk.core.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    const val SERVER_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss z"

    private val iso8601DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    fun formatIso(date: Date): String {
        return iso8601DateFormat.format(date)
    }

    fun formatStrictIso8601(date: Date?): String? {
        if (date == null) return null

        val tz = TimeZone.getTimeZone("UTC")
        // The 'Z' is a literal, so it is only correct because the time zone is set to UTC next;
        // seconds are dropped.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
        sdf.timeZone = tz

        return sdf.format(date)
    }

    fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()

        val simpleDateFormat = SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US)

        return simpleDateFormat.format(calendar.time)
    }
}
