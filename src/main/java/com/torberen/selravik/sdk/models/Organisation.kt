/*
 * Organisation data that Gson fills from the JSON keys orgId, name and uuids. toString prints
 * uuids with Arrays.toString, so the array contents appear rather than an identity hash.
 */
package com.torberen.selravik.sdk.models

import com.google.gson.annotations.SerializedName
import java.util.Arrays
import kotlin.jvm.JvmField

/**
 * Organisation model representation
 */
class Organisation {

    /**
     * Organisation ID
     */
    @SerializedName(value = "orgId")
    @JvmField
    var organisationId: String? = null

    /**
     * Organisation name
     */
    @SerializedName(value = "name")
    @JvmField
    var name: String? = null

    @SerializedName(value = "uuids")
    @JvmField
    var uuids: Array<String>? = null

    override fun toString(): String {
        return "Organisation{" +
                "organisationId='" + organisationId + '\''.toString() +
                "name='" + name + '\''.toString() +
                ", uuids=" + Arrays.toString(uuids) +
                '}'.toString()
    }
}
