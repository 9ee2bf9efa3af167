/*
 * Pairs a name with a version string, both read through Gson.
 */
package app.data

import com.google.gson.annotations.SerializedName

data class DataVersionEntity(
    @SerializedName("name")
    val name: String,
    @SerializedName("version")
    val version: String
)
