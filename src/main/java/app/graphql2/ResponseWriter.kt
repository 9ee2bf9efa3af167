/*
 * Writes response content: plain values, ints, lists and objects, plus fields holding a marshalled
 * nested object or a value of type R. Objects are bounded by begin and end calls.
 */
package app.graphql2

import com.apollographql.apollo.api.ResponseField

import graphqlapi.Operation

interface ResponseWriter<R> {
    fun writeValue(value: Any?)
    fun writeNestedObject(field: ResponseField, value: Operation.Marshaller)
    fun writeList(value: MutableList<*>)
    fun writeObjectField(field: ResponseField, value: Operation.Marshaller)
    fun writeObject(value: Any?)
    fun writeInt(value: Int)
    fun writeField(field: ResponseField, valueType: R)
    fun beginObject()
    fun endObject()
}
