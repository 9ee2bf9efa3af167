/*
 * Holds per-domain lists of spki strings alongside a single signature string.
 */
package com.torberen.sdk.core.api.response

import androidx.annotation.Keep

@Keep
internal data class PinResponse(
    val pins: List<Pin>,
    val signature: String
) {
    @Keep
    data class Pin(
        val domain: String,
        val spki: List<String>
    )
}
