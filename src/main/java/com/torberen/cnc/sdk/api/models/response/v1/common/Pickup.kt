/*
 * Describes one pickup location with nullable text fields, a list of closest spot ids and a
 * default flag that Gson reads from the JSON key "default".
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("unused")
class Pickup {
    @JvmField
    var pickupId: String? = null
    @JvmField
    var imgUrl: String? = null
    @JvmField
    var desc: String? = null
    @JvmField
    var name: String? = null
    @JvmField
    val closestSpotIds: Array<String?> = arrayOfNulls(0)

    @Expose
    @SerializedName("default")
    @JvmField
    var isDefault: Boolean? = null

    override fun toString(): String {
        return "{pickupId='$pickupId'imgUrl='$imgUrl'desc='$desc'name='$name'default='$isDefault'}"
    }
}
