/*
 * Converts Instant values, imported under the name EventModel, to and from ISO-8601 text through
 * toString and parse, and passes JSON null through in both directions; text that Instant.parse
 * cannot read raises its parse exception.
 */
package com.torberen.sdk.core.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant as EventModel
import java.io.IOException

class InstantTypeAdapter : TypeAdapter<EventModel?>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: EventModel?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    @Throws(IOException::class)
    override fun read(jsonIn: JsonReader): EventModel? {
        if(jsonIn.peek() == JsonToken.NULL) {
            jsonIn.nextNull()
            return null
        }
        val date = jsonIn.nextString()
        return EventModel.parse(date)
    }
}
