/*
 * Wraps the JSON licenses array, defaulting to an empty list in Kotlin.
 */
package app.licenses

import com.google.gson.annotations.SerializedName

data class LicenseData(
    @SerializedName("licenses")
    val licenses: List<License> = emptyList(),
)
