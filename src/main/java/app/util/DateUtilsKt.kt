/*
 * Formats dates for display and sorts them into yesterday, today or tomorrow using midnight on the
 * device clock. The shared formatters use the default locale read when they are first loaded. Each
 * day check builds its bounds with a Calendar and keeps only dates strictly between them, so a
 * date exactly at midnight falls outside. The text helpers pick a string resource by trying these
 * checks in order.
 */
package app.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import nz.co.ixletro.android.pickup.R

private val timeFormat = SimpleDateFormat("h:mma", Locale.getDefault())

val dayFormat = SimpleDateFormat("EEE, dd MMM", Locale.getDefault())

val shortTimeFormat = SimpleDateFormat("h:mm a", Locale.getDefault())

val longTimeFormat = SimpleDateFormat("EEEE h:mm a", Locale.getDefault())

val dateTimeFormat = SimpleDateFormat("d MMMM, h:mm a", Locale.getDefault())

/**
 * The checks run yesterday, today, then tomorrow; any other date falls through to date_text_at
 * filled with the dayFormat text.
 */
fun relativeDayText(date: Date, ctx: Context): String =
    when {
        isYesterday(date) -> "${ctx.getString(R.string.yesterday_text)}"
        isToday(date) -> "${ctx.getString(R.string.today_text)}"
        isTomorrow(date) -> "${ctx.getString(R.string.tomorrow_text)}"
        else -> "${ctx.getString(R.string.date_text_at, dayFormat.format(date))}"
    }

/**
 * The h:mma pattern gives text such as 3:05PM, which becomes 3:05pm here.
 */
fun formatTimeLowerCase(date: Date): String = timeFormat.format(date).lowercase()

fun relativeDateTime(date: Date?, ctx: Context): String {
    // A null date gives an empty string; yesterday is not checked here, so it takes the dd MMMM
    // form.
    date ?: return ""

    return when {
        isToday(date) -> "${ctx.getString(R.string.today_text_at)}"
        isTomorrow(date) -> "${ctx.getString(R.string.tomorrow_text_at)}"
        else -> {
            val formatDot3 = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(date)
            "$formatDot3 ${ctx.getString(R.string.at_text)}"
        }
    }
}

fun isToday(date: Date): Boolean {
    val cal = Calendar.getInstance()
    cal.time = Date()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    val today = cal.time
    // With lenient rollover, 24 becomes midnight at the start of the next day. For example, at
    // 14:30 on the 5th the bounds are 00:00 on the 5th and 00:00 on the 6th.
    cal[Calendar.HOUR_OF_DAY] = 24
    val tonight = cal.time
    return date.after(today) && date.before(tonight)
}

fun isTomorrow(date: Date?): Boolean {
    if (date == null) return false
    val cal = Calendar.getInstance()
    cal.time = Date()
    cal[Calendar.HOUR_OF_DAY] = 24
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    val tomorrow = cal.time
    // Reading cal.time above normalized the fields to tomorrow's midnight, so this moves on one
    // more day.
    cal[Calendar.HOUR_OF_DAY] = 24
    val tomorrowNight = cal.time
    return date.after(tomorrow) && date.before(tomorrowNight)
}

fun isYesterday(date: Date): Boolean {
    val cal = Calendar.getInstance()
    cal.time = Date()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    val today = cal.time
    cal[Calendar.HOUR_OF_DAY] = -24
    val yesterday = cal.time

    return date.after(yesterday) && date.before(today)
}

fun addTenMinutes(date: Date): Date {
    val cal = Calendar.getInstance()
    cal.time = date
    // Minute overflow carries into the hour: 9:55 becomes 10:05.
    cal[Calendar.MINUTE] = (cal[Calendar.MINUTE] + 10)

    return cal.time
}

fun isBeforeToday(date: Date): Boolean {
    val cal = Calendar.getInstance()
    cal.time = Date()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 0
    val today = cal.time

    return date.before(today)
}

val nzTimeZone: TimeZone = TimeZone.getTimeZone("Pacific/Auckland")

private val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
