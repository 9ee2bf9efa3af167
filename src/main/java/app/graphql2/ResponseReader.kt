/*
 * Reads typed, possibly null values for response fields: strings, ints and custom types. Nested
 * objects are built by a callback given a reader, and list items by a callback given an object
 * reader.
 */
package app.graphql2

import app.location.subscription.PointReader

import com.apollographql.apollo.api.ResponseField

interface ResponseReader {
    fun readString(field: ResponseField): String?
    fun readInt(field: ResponseField): Int?
    fun <T> readCustomType(type: ResponseField.CustomTypeField): T?
    fun <T> readObject(field: ResponseField, objectReader: (ResponseReader) -> T?): T?
    fun <T> readList(field: ResponseField, listReader: (ObjectReader) -> T): List<T?>?

    interface ObjectReader {
        fun read(pointReader: PointReader): Any?
        fun readDouble(): Double
    }
}
