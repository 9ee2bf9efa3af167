/*
 * String helpers for URL prefixing, Auckland timestamps, hex colours, host-and-path URL comparison
 * and a UTF-8 size check.
 */
package app.util

import android.graphics.Color
import android.net.Uri
import android.webkit.URLUtil
import androidx.compose.ui.graphics.Color as ColorValue
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Matches each uppercase letter that directly follows another letter, e.g. the B in fooBar; a
 * string's first character is never matched.
 */
val camelBoundary = Regex("(?<=[a-zA-Z])[A-Z]")

val String.withHttpPrefix: String
    get() = if (!this.contains("http://") && !this.contains("https://")) "http://$this" else this

fun String.parseTimestamp(): Date? {
    val dateFormat = (SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()))
    // The pattern has no zone, so the text is read as Auckland local time; unparseable input is
    // logged and gives null.
    dateFormat.timeZone = TimeZone.getTimeZone("Pacific/Auckland")
    return try {
        dateFormat.parse(this)
    } catch (e: Exception) {
        Logger2.error(e)
        null
    }
}

fun String.parseHexColor(): ColorValue? {
    // Adds # only when none appears anywhere, e.g. ff0000 becomes #ff0000; a parse failure returns
    // null.
    val withHashPrefix = if (!this.contains("#")) "#$this" else this
    val int = try {
        Color.parseColor(withHashPrefix)
    } catch (e: Exception) {
        return null
    }
    return ColorValue(int)
}

fun String.hasSameHostAndPath(url: String?): Boolean {
    if (URLUtil.isValidUrl(this) && URLUtil.isValidUrl(url)) {
        val thisUri = Uri.parse(this)
        val otherUri = Uri.parse(url)
        return (thisUri.host == otherUri.host && thisUri.path == otherUri.path)
    }
    return false
}

/**
 * Checks if the string length is within 2 kilobytes.
 *
 * @return Boolean indicating whether the string length in bytes is within the limit.
 */
fun String.isWithinByteLimit(): Boolean {
    val byteArray = this.toByteArray(Charsets.UTF_8)
    val byteSize = byteArray.size
    val twoKilobytes = 2 * 1024
    // Strictly below 2048 bytes, so 1024 two-byte characters fail.
    return byteSize < twoKilobytes
}
