/*
 * Gson model of a response whose only field is a version string.
 */
package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

data class VersionResponse(
        @SerializedName("version") val version: String
)
