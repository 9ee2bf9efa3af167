/*
 * Lists four MIME types; Gson's SerializedName maps each one to its MIME string, the same text as
 * requestName.
 */
package com.torberen.sdk.core.api.models

import com.google.gson.annotations.SerializedName

enum class MimeType (val requestName: String) {
    @SerializedName("application/pdf") PDF("application/pdf"),
    @SerializedName("image/jpeg") JPEG("image/jpeg"),
    @SerializedName("image/gif") GIF("image/gif"),
    @SerializedName("image/png") PNG("image/png")
}
