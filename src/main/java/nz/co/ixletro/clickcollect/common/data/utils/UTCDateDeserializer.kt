/*
 * Gson deserializer that reads a JSON string in year-month-day 'T' hour:minute:second 'Z' form as
 * a UTC Date. A string that does not match is logged and yields null rather than throwing.
 */
package nz.co.ixletro.clickcollect.common.data.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import logging.Logger
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class UTCDateDeserializer : JsonDeserializer<Date?> {
    override fun deserialize(
        element: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): Date? {
        val dateString = element.asString
        // SimpleDateFormat is not thread-safe, so one is built per call. The Z is a literal, so
        // numeric offsets fail to parse.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            formatter.parse(dateString)
        } catch (exception: ParseException) {
            Logger.error("Failed to parse Date due to: $exception")
            null
        }
    }
}
