/*
 * Converts beacon data to and from the strings kept in the cache database. String sets become Gson
 * JSON. BleData becomes its uuid, major and minor joined by underscores. A null input gives a null
 * result in both directions.
 */
package com.torberen.selravik.sdk.db

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.torberen.proximity.ble.BleData

import java.lang.reflect.Type

object BeaconSerializationUtils {

    private val GSON_STRING_SERIALISER: Gson = GsonBuilder().create()

    private val SET_TYPE: Type = object : TypeToken<Set<String?>?>() {}.type

    fun serialiseSetData(setData: Set<String?>?): String? {
        return setData?.let { GSON_STRING_SERIALISER.toJson(it, SET_TYPE) }
    }

    fun serialiseBleData(bleData: BleData?): String? {
        return bleData?.let { bleData.uuid.toString() + "_" + bleData.major + "_" + bleData.minor }
    }

    fun deserialiseSetData(setDataString: String?): Set<String>? {
        return setDataString?.let { GSON_STRING_SERIALISER.fromJson(setDataString, SET_TYPE) }
    }

    fun deserialiseBleData(bleDataString: String?): BleData? {
        return bleDataString?.split("_")?.toTypedArray()?.let {
            // Any split that is not exactly three parts yields null; a major or minor that is not
            // numeric makes toInt throw NumberFormatException.
            if (3 == it.size) {
                BleData(it[0], null, it[1].toInt(), it[2].toInt(), 0, 0)
            } else {
                null
            }
        }
    }
}
