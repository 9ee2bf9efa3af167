/*
 * Converts a response field's possibly null raw value into a decoded result.
 */
package app.graphql2

import com.apollographql.apollo.api.ResponseField

interface FieldDecoder<R> {
    fun decode(field: ResponseField, value: R?): Any?
}
