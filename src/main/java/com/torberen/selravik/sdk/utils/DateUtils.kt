/*
 * Formats a Date as an ISO 8601 UTC timestamp with millisecond precision, reading each field from
 * a fresh UTC Calendar and zero-padding it through the two padding helpers.
 */
package com.torberen.selravik.sdk.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal object DateUtils {

    /**
     * A new Calendar is made on each call, so calls share no mutable state, and its UTC zone makes
     * the trailing 'Z' correct.
     */
    private fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        return calendar
    }

    /**
     * Pads to three digits by putting "0" before the two-digit form, e.g. 7 becomes "007" and 45
     * becomes "045".
     */
    private fun threeDigitNumberString(value: Int): String {
        return if (value < 100) "0" + twoDigitNumberString(value) else value.toString() + ""
    }

    private fun twoDigitNumberString(value: Int): String {
        return if (value < 10) "0$value" else value.toString() + ""
    }

    /**
     * Returns null for a null date.
     */
    fun dateToIso8601DateCalendar(date: Date?): String? {
        val calendar = getCalendar()
        return if (date != null) {
            calendar.time = date
            with(StringBuilder()) {
                    append(calendar.get(Calendar.YEAR))
                    append('-')
                    // Calendar months start at 0, so January (0) becomes "01".
                    append(twoDigitNumberString(calendar.get(Calendar.MONTH) + 1))
                    append('-')
                    append(twoDigitNumberString(calendar.get(Calendar.DAY_OF_MONTH)))
                    append('T')
                    append(twoDigitNumberString(calendar.get(Calendar.HOUR_OF_DAY)))
                    append(':')
                    append(twoDigitNumberString(calendar.get(Calendar.MINUTE)))
                    append(':')
                    append(twoDigitNumberString(calendar.get(Calendar.SECOND)))
                    append('.')
                    append(threeDigitNumberString(calendar.get(Calendar.MILLISECOND)))
                    append('Z')
                    toString()
            }
        } else null
    }
}
