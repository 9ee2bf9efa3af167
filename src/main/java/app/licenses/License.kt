/*
 * Holds one license entry; Gson fills title, subtitle and link from matching JSON keys.
 */
package app.licenses

import com.google.gson.annotations.SerializedName

data class License(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("link")
    val link: String,
)
