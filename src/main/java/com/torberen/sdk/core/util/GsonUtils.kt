/*
 * Builds two shared Gson instances and the adapters they use to convert SDK models to and from
 * JSON. API_GSON_SERIALIZER formats java.util.Date with a fixed pattern and handles Instant
 * (imported as EventModel) through InstantTypeAdapter. GSON_SERIALIZER instead writes Date as
 * epoch milliseconds and BigDecimal as plain strings. Both register the same deserializers for
 * MixedTypeAttributes and ProofOfDeliveryValue, and those share getMixedTypeValue to turn a JSON
 * primitive into a Boolean, String, Int or Double.
 */
package com.torberen.sdk.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.torberen.sdk.core.api.models.ProofOfDeliveryValue
import java.time.Instant as EventModel
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Date
import java.util.regex.Pattern

internal object GsonUtils {

    /**
     * Matches numeric text with only zeros after the point, such as 12.00, which getMixedTypeValue
     * then stores as an Int.
     */
    @JvmField
    val WHOLE_DECIMAL_NUMBER_PATTERN: Pattern = Pattern.compile("[0-9]+\\.0+")

    /**
     * Z in the date pattern writes a numeric zone offset such as -0800, not a zone name.
     */
    @JvmField
    val API_GSON_SERIALIZER: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        .registerTypeAdapter(EventModel::class.java, InstantTypeAdapter())
        .registerTypeAdapter(MixedTypeAttributes::class.java, MixedTypeAttributesDeserializer())
        .registerTypeAdapter(ProofOfDeliveryValue::class.java, ProofOfDeliveryDeserializer())
        .create()

    @JvmField
    val GSON_SERIALIZER: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, JsonDateSerializer())
        .registerTypeAdapter(BigDecimal::class.java, JsonBigDecimalSerializer())
        .registerTypeAdapter(MixedTypeAttributes::class.java, MixedTypeAttributesDeserializer())
        .registerTypeAdapter(ProofOfDeliveryValue::class.java, ProofOfDeliveryDeserializer())
        .create()

    /**
     * Keeps the generic type HashSet<String?> that type erasure would otherwise lose, so it can be
     * passed to Gson's fromJson.
     */
    val HASH_SET_TYPE_TOKEN: Type = object : TypeToken<HashSet<String?>?>() {}.type

    class JsonBigDecimalSerializer : JsonSerializer<BigDecimal?>, JsonDeserializer<BigDecimal?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): BigDecimal? {
            // Reads the primitive as text and returns null for an empty string or for text
            // BigDecimal cannot parse, instead of failing the whole document.
            val timeInMillisString: String? = json.asJsonPrimitive.asString
            if ((timeInMillisString != null) && (timeInMillisString.isNotEmpty())) {
                return try {
                    BigDecimal(timeInMillisString)
                } catch (e: Exception) {
                    null
                }
            }
            return null
        }

        override fun serialize(
            src: BigDecimal?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            if (src == null) return null
            // toPlainString avoids exponent notation, so a value of 1E+3 is written as the string
            // 1000.
            return JsonPrimitive(src.toPlainString())
        }
    }

    class MixedTypeAttributesDeserializer : JsonDeserializer<MixedTypeAttributes?> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MixedTypeAttributes? {
            // Anything other than a JSON object, including null, yields null.
            if ((json != null) && (json.isJsonObject)) {
                val result = MixedTypeAttributes()
                val jsonObject: JsonObject = json.asJsonObject
                for (key in jsonObject.keySet()) {
                    val value = jsonObject.get(key)
                    //because base attributes only a, map of key to primitive, ignore non-primitive elements
                    if (value.isJsonPrimitive) {
                        val valueJsonPrimitive = value.asJsonPrimitive
                        val mixedTypeValue: Any? = getMixedTypeValue(valueJsonPrimitive)
                        // Primitive values keep their key; a JSON null member is not a primitive,
                        // so it is skipped along with objects and arrays.
                        result[key] = mixedTypeValue
                    }
                }
                return result
            }
            return null
        }
    }

    /**
     * Booleans and strings pass through unchanged. A number becomes a Double only when its text
     * has a point followed by something other than all zeros: 7 gives Int 7, 3.0 gives Int 3 and
     * 3.5 stays 3.5. The pattern has no sign, so -3.0 stays a Double, and toInt clamps values
     * beyond the Int range. A primitive that passes none of the three checks returns null.
     */
    @JvmStatic
    fun getMixedTypeValue(valueJsonPrimitive: JsonPrimitive): Any? {
        var mixedTypeValue: Any? = null
        if (valueJsonPrimitive.isBoolean) mixedTypeValue = valueJsonPrimitive.asBoolean
        else if (valueJsonPrimitive.isString) mixedTypeValue = valueJsonPrimitive.asString
        else if (valueJsonPrimitive.isNumber) {
            val attributeStringValue = valueJsonPrimitive.asString
            val doubleValue = attributeStringValue.toDouble()
            mixedTypeValue =
                if (attributeStringValue.contains(".") &&
                    !WHOLE_DECIMAL_NUMBER_PATTERN.matcher(attributeStringValue).matches()
                ) {
                    doubleValue
                } else {
                    doubleValue.toInt()
                }
        }
        return mixedTypeValue
    }

    class ProofOfDeliveryDeserializer : JsonDeserializer<ProofOfDeliveryValue?> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): ProofOfDeliveryValue? {
            if ((json != null) && (json.isJsonObject)) {
                val jsonObject: JsonObject = json.asJsonObject
                val proofOfDeliveryValue = ProofOfDeliveryValue()
                // Each field is copied only when its key is present. The name, contentType, itemId
                // and subItemId fields are read with asString. The value field is set only from a
                // primitive, converted like attribute values, and is left unset for objects or
                // arrays.
                if (jsonObject.has("name")) {
                    val nameString = jsonObject["name"].asString
                    proofOfDeliveryValue.name = nameString
                }
                if (jsonObject.has("contentType")) {
                    proofOfDeliveryValue.contentType = jsonObject["contentType"].asString
                }
                if (jsonObject.has("value")) {
                    val value = jsonObject["value"]
                    if (value.isJsonPrimitive) {
                        val primitive: JsonPrimitive = value.asJsonPrimitive
                        val mixedTypeValue: Any? = getMixedTypeValue(primitive)
                        proofOfDeliveryValue.value = mixedTypeValue
                    }
                }
                if (jsonObject.has("itemId")) {
                    proofOfDeliveryValue.itemId = jsonObject["itemId"].asString
                }
                if (jsonObject.has("subItemId")) {
                    proofOfDeliveryValue.subItemId = jsonObject["subItemId"].asString
                }
                return proofOfDeliveryValue
            }
            return null
        }
    }

    class JsonDateSerializer : JsonDeserializer<Date?>, JsonSerializer<Date?> {
        override fun deserialize(
            json: JsonElement,
            dateType: Type,
            context: JsonDeserializationContext
        ): Date? {
            // Text that parses as a Long is taken as epoch milliseconds, matching serialize; any
            // other text goes to the legacy Date(String) parser, which throws on input it cannot
            // read.
            val timeInMillisString: String? = json.asJsonPrimitive.asString
            if ((timeInMillisString != null) && (timeInMillisString.isNotEmpty())) {
                try {
                    return Date(timeInMillisString.toLong())
                } catch (e: NumberFormatException) {
                    return Date(timeInMillisString)
                }
            }
            return null
        }

        override fun serialize(
            src: Date?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement? {
            if (src == null) return null
            // Writes the date as a JSON number of epoch milliseconds.
            return JsonPrimitive(src.time)
        }
    }
}
