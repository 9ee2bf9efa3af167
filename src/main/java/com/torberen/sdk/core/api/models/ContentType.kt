/*
 * Enumerates report content kinds, each paired with the lowercase string held in requestName.
 */
package com.torberen.sdk.core.api.models

enum class ContentType (val requestName: String) {
    TEXT("text"),
    BARCODE("barcode"),
    VIDEO("video"),
    IMAGE("image"),
    VOICE("voice"),
    URL("url"),
    GEO("geo")
}
